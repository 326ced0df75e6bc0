/*
 * Registers a MenuAction listener and reports whether the subject list is loaded.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen;

public interface SubjectListHost {
    void setSubjectListListener(MenuAction a);

    boolean isSubjectListLoaded();
}
