package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog;
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubjectGroup;
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Subject queries and dialog factories the subject list screen needs.
 */
public interface SubjectListScreen {
    List getSubjectsByEnabled(boolean enabled);
    List getSubjectsByFlags(boolean enabled, boolean hidden, boolean locked);
    List getSubjectsForGroup(ISubjectGroup group);
    List getFreeSubjects(List subjects);
    List getPremiumSubjects(List subjects);
    List getSubjectsFiltered(List subjects, boolean bool);

    SubjectListCell.TextCell getProductPresenter(BillingProductType productType);
    Dialog createPurchaseDialog(Function0 onPositiveClick);
    /**
     * The search dialog receives the subjects and a title. Its positive callback takes a single
     * argument.
     */
    Dialog createSearchDialog(List subjects, String title, Function1 onPositiveClick);
}
