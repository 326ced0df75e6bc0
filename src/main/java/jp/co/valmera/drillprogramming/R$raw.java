/*
 * Maps each raw resource name to the integer id the app passes to the platform to open that
 * resource at run time. Every id shares the upper half 0x7f12, and the low 16 bits count up by one
 * per entry, from 0x0000 to 0x008d, in the order the names sort. The names form families: a
 * drillprogramming tree numbered by chapter and section, each with _en and _questions variants; an
 * html menu pair; and a block of qk-prefixed entries. The class holds only constants, so it has no
 * state and no call order.
 */
package jp.co.valmera.drillprogramming;

/**
 * Each field is a static final int set from a literal, which makes it a compile-time constant that
 * Java copies into every class that reads it. Changing a value here leaves already-built callers
 * holding the old number, and the numbers must match the resource table packaged with the app, or
 * a lookup opens the wrong resource or fails.
 */
public final class R$raw {
    /**
     * This name sorts ahead of every other, so it takes low half 0x0000, and the ids below follow
     * one per name.
     */
    public static final int animation_bounce = 0x7f120000;
    public static final int com_android_billingclient_heterodyne_info = 0x7f120001;
    public static final int com_android_billingclient_registration_info = 0x7f120002;
    /**
     * This root takes 0x0003 because three names sort before it. Its descendants follow at once:
     * drillprogramming_1 is 0x0004 and drillprogramming_1_1 is 0x0005.
     */
    public static final int drillprogramming = 0x7f120003;
    public static final int drillprogramming_1 = 0x7f120004;
    /**
     * Each section has four ids in a fixed order: the plain name, _en, _questions, then
     * _questions_en, so 1_1 spans 0x0005 to 0x0008.
     */
    public static final int drillprogramming_1_1 = 0x7f120005;
    public static final int drillprogramming_1_1_en = 0x7f120006;
    public static final int drillprogramming_1_1_questions = 0x7f120007;
    public static final int drillprogramming_1_1_questions_en = 0x7f120008;
    public static final int drillprogramming_1_2 = 0x7f120009;
    public static final int drillprogramming_1_2_en = 0x7f12000a;
    public static final int drillprogramming_1_2_questions = 0x7f12000b;
    public static final int drillprogramming_1_2_questions_en = 0x7f12000c;
    public static final int drillprogramming_1_3 = 0x7f12000d;
    public static final int drillprogramming_1_3_en = 0x7f12000e;
    public static final int drillprogramming_1_3_questions = 0x7f12000f;
    public static final int drillprogramming_1_3_questions_en = 0x7f120010;
    /**
     * This _en entry of chapter 1 lands at 0x0011, after all three chapter 1 sections rather than
     * beside drillprogramming_1, because after "_1_" a digit sorts before 'e'. Adding a section
     * such as 1_4 would push this id and every later id up by four.
     */
    public static final int drillprogramming_1_en = 0x7f120011;
    /**
     * Each chapter takes 14 ids: one base, three sections of four, and one _en. Chapter 2 runs
     * 0x0012 to 0x001f, so chapter 3 starts at 0x0020. Section numbers continue across chapters,
     * so chapter 2 begins with section 4, not 1.
     */
    public static final int drillprogramming_2 = 0x7f120012;
    public static final int drillprogramming_2_4 = 0x7f120013;
    public static final int drillprogramming_2_4_en = 0x7f120014;
    public static final int drillprogramming_2_4_questions = 0x7f120015;
    public static final int drillprogramming_2_4_questions_en = 0x7f120016;
    public static final int drillprogramming_2_5 = 0x7f120017;
    public static final int drillprogramming_2_5_en = 0x7f120018;
    public static final int drillprogramming_2_5_questions = 0x7f120019;
    public static final int drillprogramming_2_5_questions_en = 0x7f12001a;
    public static final int drillprogramming_2_6 = 0x7f12001b;
    public static final int drillprogramming_2_6_en = 0x7f12001c;
    public static final int drillprogramming_2_6_questions = 0x7f12001d;
    public static final int drillprogramming_2_6_questions_en = 0x7f12001e;
    public static final int drillprogramming_2_en = 0x7f12001f;
    public static final int drillprogramming_3 = 0x7f120020;
    public static final int drillprogramming_3_7 = 0x7f120021;
    public static final int drillprogramming_3_7_en = 0x7f120022;
    public static final int drillprogramming_3_7_questions = 0x7f120023;
    public static final int drillprogramming_3_7_questions_en = 0x7f120024;
    public static final int drillprogramming_3_8 = 0x7f120025;
    public static final int drillprogramming_3_8_en = 0x7f120026;
    public static final int drillprogramming_3_8_questions = 0x7f120027;
    public static final int drillprogramming_3_8_questions_en = 0x7f120028;
    public static final int drillprogramming_3_9 = 0x7f120029;
    public static final int drillprogramming_3_9_en = 0x7f12002a;
    public static final int drillprogramming_3_9_questions = 0x7f12002b;
    public static final int drillprogramming_3_9_questions_en = 0x7f12002c;
    /**
     * The chapter 3 _en entry closes its block at 0x002d, matching the 14-id pattern: 0x0020 plus
     * 13.
     */
    public static final int drillprogramming_3_en = 0x7f12002d;
    public static final int drillprogramming_4 = 0x7f12002e;
    public static final int drillprogramming_4_10 = 0x7f12002f;
    public static final int drillprogramming_4_10_en = 0x7f120030;
    public static final int drillprogramming_4_10_questions = 0x7f120031;
    public static final int drillprogramming_4_10_questions_en = 0x7f120032;
    public static final int drillprogramming_4_11 = 0x7f120033;
    public static final int drillprogramming_4_11_en = 0x7f120034;
    public static final int drillprogramming_4_11_questions = 0x7f120035;
    public static final int drillprogramming_4_11_questions_en = 0x7f120036;
    public static final int drillprogramming_4_12 = 0x7f120037;
    public static final int drillprogramming_4_12_en = 0x7f120038;
    public static final int drillprogramming_4_12_questions = 0x7f120039;
    public static final int drillprogramming_4_12_questions_en = 0x7f12003a;
    public static final int drillprogramming_4_en = 0x7f12003b;
    public static final int drillprogramming_5 = 0x7f12003c;
    public static final int drillprogramming_5_13 = 0x7f12003d;
    public static final int drillprogramming_5_13_en = 0x7f12003e;
    public static final int drillprogramming_5_13_questions = 0x7f12003f;
    public static final int drillprogramming_5_13_questions_en = 0x7f120040;
    public static final int drillprogramming_5_14 = 0x7f120041;
    public static final int drillprogramming_5_14_en = 0x7f120042;
    public static final int drillprogramming_5_14_questions = 0x7f120043;
    public static final int drillprogramming_5_14_questions_en = 0x7f120044;
    public static final int drillprogramming_5_15 = 0x7f120045;
    public static final int drillprogramming_5_15_en = 0x7f120046;
    public static final int drillprogramming_5_15_questions = 0x7f120047;
    public static final int drillprogramming_5_15_questions_en = 0x7f120048;
    public static final int drillprogramming_5_en = 0x7f120049;
    public static final int drillprogramming_6 = 0x7f12004a;
    public static final int drillprogramming_6_16 = 0x7f12004b;
    public static final int drillprogramming_6_16_en = 0x7f12004c;
    public static final int drillprogramming_6_16_questions = 0x7f12004d;
    public static final int drillprogramming_6_16_questions_en = 0x7f12004e;
    public static final int drillprogramming_6_17 = 0x7f12004f;
    public static final int drillprogramming_6_17_en = 0x7f120050;
    public static final int drillprogramming_6_17_questions = 0x7f120051;
    public static final int drillprogramming_6_17_questions_en = 0x7f120052;
    public static final int drillprogramming_6_18 = 0x7f120053;
    public static final int drillprogramming_6_18_en = 0x7f120054;
    public static final int drillprogramming_6_18_questions = 0x7f120055;
    public static final int drillprogramming_6_18_questions_en = 0x7f120056;
    public static final int drillprogramming_6_en = 0x7f120057;
    public static final int drillprogramming_7 = 0x7f120058;
    public static final int drillprogramming_7_19 = 0x7f120059;
    public static final int drillprogramming_7_19_en = 0x7f12005a;
    public static final int drillprogramming_7_19_questions = 0x7f12005b;
    public static final int drillprogramming_7_19_questions_en = 0x7f12005c;
    public static final int drillprogramming_7_20 = 0x7f12005d;
    public static final int drillprogramming_7_20_en = 0x7f12005e;
    public static final int drillprogramming_7_20_questions = 0x7f12005f;
    public static final int drillprogramming_7_20_questions_en = 0x7f120060;
    public static final int drillprogramming_7_21 = 0x7f120061;
    public static final int drillprogramming_7_21_en = 0x7f120062;
    public static final int drillprogramming_7_21_questions = 0x7f120063;
    public static final int drillprogramming_7_21_questions_en = 0x7f120064;
    public static final int drillprogramming_7_en = 0x7f120065;
    /**
     * The unnumbered _en root sorts after every numbered drillprogramming name because 'e' follows
     * the digits, so it ends the tree at 0x0066.
     */
    public static final int drillprogramming_en = 0x7f120066;
    public static final int firebase_common_keep = 0x7f120067;
    public static final int firebase_crashlytics_keep = 0x7f120068;
    /**
     * Same plain-and-_en pairing as the drill entries, giving two adjacent ids, 0x0069 and 0x006a.
     */
    public static final int html_menu_contents = 0x7f120069;
    public static final int html_menu_contents_en = 0x7f12006a;
    /**
     * The qk block fills the last 35 ids, 0x006b through 0x008d, still in name order.
     */
    public static final int qk_app_button = 0x7f12006b;
    public static final int qk_arcade_challenge_bgm = 0x7f12006c;
    public static final int qk_award_certificate = 0x7f12006d;
    public static final int qk_award_certificate_failed = 0x7f12006e;
    public static final int qk_challenge_button_input = 0x7f12006f;
    public static final int qk_challenge_game_over = 0x7f120070;
    public static final int qk_challenge_hint = 0x7f120071;
    public static final int qk_challenge_input = 0x7f120072;
    public static final int qk_challenge_level_up = 0x7f120073;
    public static final int qk_challenge_question = 0x7f120074;
    public static final int qk_challenge_question_answer_batsu = 0x7f120075;
    public static final int qk_challenge_question_answer_maru = 0x7f120076;
    public static final int qk_challenge_question_level2 = 0x7f120077;
    public static final int qk_challenge_question_user_input_answer_maru = 0x7f120078;
    public static final int qk_challenge_result_image_move = 0x7f120079;
    /**
     * Levels 0 to 5 hold six consecutive ids, 0x007a to 0x007f, only because nothing sorts between
     * these names. A name that sorted among them would split the run.
     */
    public static final int qk_challenge_result_level_0 = 0x7f12007a;
    public static final int qk_challenge_result_level_1 = 0x7f12007b;
    public static final int qk_challenge_result_level_2 = 0x7f12007c;
    public static final int qk_challenge_result_level_3 = 0x7f12007d;
    public static final int qk_challenge_result_level_4 = 0x7f12007e;
    public static final int qk_challenge_result_level_5 = 0x7f12007f;
    public static final int qk_challenge_show_answer = 0x7f120080;
    public static final int qk_challenge_tegaki_user_clear = 0x7f120081;
    public static final int qk_challenge_tick = 0x7f120082;
    public static final int qk_challenge_undo = 0x7f120083;
    /**
     * This name differs from the one above only by its trailing underscore, and it is a separate
     * resource. The shorter name sorts first, so the one with the underscore takes the next id,
     * 0x0084.
     */
    public static final int qk_challenge_undo_ = 0x7f120084;
    public static final int qk_challenge_user_io_button_batsu = 0x7f120085;
    public static final int qk_challenge_user_io_button_cancel = 0x7f120086;
    public static final int qk_challenge_user_io_button_input = 0x7f120087;
    public static final int qk_challenge_user_io_button_input_result_batsu = 0x7f120088;
    public static final int qk_sample_sound = 0x7f120089;
    public static final int qk_shooter_wind = 0x7f12008a;
    public static final int qk_study_bgm = 0x7f12008b;
    public static final int qk_survival_challenge_bgm = 0x7f12008c;
    /**
     * This last name sorts highest, giving 0x008d, so the type has 142 entries, indexed 0 to 141.
     */
    public static final int qk_survival_challenge_final_bgm = 0x7f12008d;

    /**
     * The private constructor keeps the class from being instantiated, since it is only a
     * container for constants.
     */
    private R$raw() {
    }
}
