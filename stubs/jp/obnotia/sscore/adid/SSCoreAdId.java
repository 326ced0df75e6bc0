// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package jp.obnotia.sscore.adid;

/** A non-empty advertising ID. */
public final class SSCoreAdId {
    public final String value;

    public SSCoreAdId(String value) throws CanNotInstantiateException {
        if (value == null || value.isEmpty()) throw new CanNotInstantiateException("Empty advertising ID.");
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static final class CanNotInstantiateException extends Exception {
        public CanNotInstantiateException(String message) {
            super(message);
        }
    }
}
