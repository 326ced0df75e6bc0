// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package jp.obnotia.sscore.type;

import java.util.function.Consumer;

/** A value that may be absent; get() throws the checked NotPresentException when it is. */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /** The empty Optional (same as empty()). */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> a() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> empty() {
        return a();
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) throw new NullPointerException("value");
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? a() : new Optional<>(value);
    }

    public T get() throws NotPresentException {
        if (value == null) throw new NotPresentException();
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
    }

    @Override
    public String toString() {
        return value == null ? "Optional.empty" : "Optional[" + value + "]";
    }

    public static final class NotPresentException extends Exception {
        public NotPresentException() {
            super("No value present.");
        }
    }
}
