/*
 * Lets a host receive the ResultNavigation listener for results.
 */
package jp.co.renmeto.quiz_kit.view.result.base;

public interface ResultHost {
    void setResultListener(ResultNavigation r);
}
