/*
 * Contract the subject list uses to turn subjects, subject groups, menu contents, ad banner models
 * and billing product types into icon, list and subject cell items, and to build purchase and
 * search Dialogs. Flag lookups take enabled, hidden and locked switches. The search dialog takes
 * the study objects, a title, and a Function1 over String passed as onPositiveClick.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel;
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog;
import jp.co.renmeto.quiz_kit.model.entity.protocol.IStudyObject;
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject;
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubjectGroup;
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType;
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface SubjectListScreen {
    List<IconCellItem> getSubjectsByEnabled(boolean enabled);
    List<ListCellItem> getSubjectsByFlags(boolean enabled, boolean hidden, boolean locked);
    List<ListCellItem> getSubjectsForGroup(ISubjectGroup group);
    List<ListCellItem> getFreeSubjects(List<HTMLMenuContent> subjects);
    List<ListCellItem> getPremiumSubjects(List<AdBannerModel> subjects);
    List<SubjectCellItem> getSubjectsFiltered(List<ISubject> subjects, boolean bool);

    ListCellItem getProductPresenter(BillingProductType productType);
    Dialog createPurchaseDialog(Function0<Unit> onPositiveClick);
    Dialog createSearchDialog(List<IStudyObject> subjects, String title, Function1<String, Unit> onPositiveClick);
}
