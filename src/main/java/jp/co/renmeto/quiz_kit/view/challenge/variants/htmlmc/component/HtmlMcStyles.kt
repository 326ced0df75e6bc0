/*
 * Builds the CSS and HTML wrapper that the multiple-choice challenge screens show in a WebView,
 * plus two small Android view helpers. Both full style blocks are built once, when the object is
 * first used. Each block starts with a shared reset and formula stylesheet whose CSS variables
 * take phone or tablet sizes, then adds its own rules. The second block also ends with its own
 * extra phone or tablet root variables. loadPageContents takes any header string, such as one of
 * these blocks or getFontStyle's output, and wraps it with a fixed base style and
 * AppRegistry.viewSettings.css into a full document that it loads into the given WebView.
 * createPlaySoundButton and toSpanned share no state with the style strings.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.webkit.WebView
import android.widget.RelativeLayout
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.component.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.AppRegistry

/**
 * The vals below read ScreenMetrics.SCREEN_TYPE during object initialization, on first access
 * to this object. The phone or tablet sizes are fixed from then on and never recomputed, even if
 * the screen type would later report differently.
 */
internal object HtmlMcStyles {

    // CSS custom properties sized for phone or tablet screens
    private val rootVariables = """
:root {
  --apk-default-margin: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "6px" else "9px"};
  --apk-default-text-size:${if (ScreenMetrics.SCREEN_TYPE.isPhone) " 18px" else "27px"};
  --qk-question-type-word-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "32px" else "48px"};
  --qk-question-type-word-user_input_choice-text-size:${if (ScreenMetrics.SCREEN_TYPE.isPhone) " 26px" else "39px"};
  --qk-question-type-word-answer-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "20px" else "30px"};
  --qk-question-type-word-description-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "32px" else "48px"};
  --qk-question-type-word-description-user_input_choice-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "18px" else "27px"};
  --qk-question-type-word-description-answer-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "18px" else "27px"};
  --qk-question-type-description-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "20px" else "30px"};
  --qk-question-type-description-user_input_choice-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "18px" else "27px"};
  --qk-question-type-description-answer-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "18px" else "27px"};
  --qk-question-type-description-l-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "18px" else "27px"};
  --qk-question-type-description-l-user_input_choice-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "16px" else "24px"};
  --qk-question-type-description-l-answer-text-size: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "16px" else "24px"};
  --qk-shikaku-image-max-width: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "100%" else "66%"};
  --qk-shikaku-image-border-fixed-height-height: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "200px" else "300px"};
  --qk-image-max-width: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "100%" else "66%"};
  --qk-image-border-fixed-height-height: ${if (ScreenMetrics.SCREEN_TYPE.isPhone) "200px" else "300px"};
}
    """.trimIndent()

    // Reset stylesheet, root variables and the shared image and formula styles
    private val resetStyle = ("""
/* 
html5doctor.com Reset Stylesheet
v1.6.1
Last Updated: 2010-09-17
Author: Sam Sample - http://author.example
Twitter: @sample_author
*/

html, body, div, span, object, iframe,
h1, h2, h3, h4, h5, h6, p, blockquote, pre,
abbr, address, cite, code,
del, dfn, em, img, ins, kbd, q, samp,
small, strong, sub, sup, var,
b, i,
dl, dt, dd, ol, ul, li,
fieldset, form, label, legend,
table, caption, tbody, tfoot, thead, tr, th, td,
article, aside, canvas, details, figcaption, figure,
footer, header, hgroup, menu, nav, section, summary,
time, mark, audio, video {
    margin:0;
    padding:0;
    border:0;
    outline:0;
    font-size:100%;
    vertical-align:baseline;
    background:transparent;
}

body {
    line-height:1;
}

article,aside,details,figcaption,figure,
footer,header,hgroup,menu,nav,section {
    display:block;
}

nav ul {
    list-style:none;
}

blockquote, q {
    quotes:none;
}

blockquote:before, blockquote:after,
q:before, q:after {
    content:'';
    content:none;
}

a {
    margin:0;
    padding:0;
    font-size:100%;
    vertical-align:baseline;
    background:transparent;
}

/* change colours to suit your needs */
ins {
    background-color:#ff9;
    color:#000;
    text-decoration:none;
}

/* change colours to suit your needs */
mark {
    background-color:#ff9;
    color:#000;
    font-style:italic;
    font-weight:bold;
}

del {
    text-decoration: line-through;
}

abbr[title], dfn[title] {
    border-bottom:1px dotted;
    cursor:help;
}

table {
    border-collapse:collapse;
    border-spacing:0;
}

/* change border colour to suit your needs */
hr {
    display:block;
    height:1px;
    border:0;
    border-top:1px solid #cccccc;
    margin:1em 0;
    padding:0;
}

input, select {
    vertical-align:middle;
}

/**
 * Prevent `sub` and `sup` elements from affecting the line height in
 * all browsers.
 */

sub,
sup {
  font-size: 75%;
  line-height: 0;
  position: relative;
  vertical-align: baseline;
}

sub {
  bottom: -0.25em;
}

sup {
  top: -0.5em;
}

*,
*::before,
*::after {
    box-sizing: border-box;
}

body {
    font-family: helvetica, arial, 'hiragino kaku gothic pro', meiryo, 'ms pgothic', sans-serif;
}

""" + rootVariables + """

img.shikaku_image, img.shikaku_image_border, img.shikaku_image_border_fixed_height {
    max-width: var(--qk-shikaku-image-max-width);
    margin: var(--apk-default-margin) 0;
    display: block;
    margin-left: auto;
    margin-right: auto;
    float: none;
    clear:both;
}

img.shikaku_image_border_fixed_height {
    height: var(--qk-shikaku-image-border-fixed-height-height);
}

img.shikaku_image_border {
    border: solid 1px #D3D3D3;
}

.qk_formula {
}
.qk_frac {
    display: inline-flex;
    flex-direction: column;
    vertical-align: middle;
    text-align: center;
}
.qk_frac_t {
    padding: 0 6px;
    border-bottom: 1px solid #000000;
}
.qk_frac_b {
    padding: 0 6px;
}
.qk_ruby {
    display: inline-flex;;
    flex-direction: column;
    vertical-align: middle;
    text-align: center;
}
.qk_ruby > .qk_rt{
    vertical-align:sub;
}
.qk_ruby > .qk_brt{
    vertical-align:super;
}
.qk_ce_ef {
    display: inline-flex;
    flex-direction: column;
    vertical-align: middle;
    text-align: center;
}
.qk_ce_ef > .qk_ce_ef_t{
    margin-bottom: -0.5em;
}
.qk_ce_ef > .qk_ce_ef_b{
    margin-top: -0.5em;
}
.qk_ce_atom {
    display: inline-flex;
    flex-direction: column;
    vertical-align: middle;
    text-align: right;
    font-size: 60%;
}
.qk_ce_atom > span:first-child {
    margin-bottom: -0.5em;
}
.qk_ce_atom > span:last-child {
    margin-top: -0.5em;
}
.qk_ba_not {
    text-decoration: overline;
    text-decoration-thickness: 1px;
}
.qk_ba_2not {
    border-top:1px solid;
    padding-top:2px;
}
.qk_ba_3not {
    border-top:1px solid;
    padding-top:4px;
}
math {
    font-family: sans-serif;
}
.android mfrac {
    font-size: 135%;
}

""").trimIndent()

    /**
     * A complete style element for the html_mc layouts. Object property initializers run from top
     * to bottom, so rootVariables, then resetStyle, must stay declared above this val; moved below
     * it, the template would read them before they are set and splice in wrong text. resetStyle
     * comes first inside the element, so the rules after it override reset values of equal
     * specificity and can read its root variables. Each font-size rule pairs a container class
     * (question, choice or answer) with a question-type class. For example, a div with
     * qk_question_choice_content and qk_question_type_description resolves to 18px on a phone and
     * 27px on a tablet.
     */
    private val htmlMcStyle =
        """
<style type="text/css">

${resetStyle}

/* system */

.clearfix:after {
  content: "";
  display: block;
  clear: both;
}
.clearfix {
  overflow: hidden;
}
.qk_no_padding {
    padding: 0 !important;
}
body, html {
    height: 100%;
}
#qk_challenge {
    height: 100%;
}
div.qk_question_content, div.qk_question_answer_content {
    padding-left: var(--apk-default-margin);
    padding-right: var(--apk-default-margin);
}

div.qk_question_answer_content {
    padding-left: var(--apk-default-margin);
    padding-right: var(--apk-default-margin);
    padding-top: var(--apk-default-margin);
}
div.qk_question_content, div.qk_question_answer_content, div.qk_question_choice_content, div.qk_challenge_result {
    line-height:120%;
}
div.qk_question_content.qk_question_type_word {
    font-size: var(--qk-question-type-word-text-size);
}
div.qk_question_choice_content.qk_question_type_word {
    font-size: var(--qk-question-type-word-user_input_choice-text-size);
}
div.qk_question_answer_content.qk_question_type_word {
    font-size: var(--qk-question-type-word-answer-text-size);
}
div.qk_question_content.qk_question_type_word_description {
    font-size: var(--qk-question-type-word-description-text-size);
}
div.qk_question_choice_content.qk_question_type_word_description {
    font-size: var(--qk-question-type-word-description-user_input_choice-text-size);
}
div.qk_question_answer_content.qk_question_type_word_description {
    font-size: var(--qk-question-type-word-description-answer-text-size);
}
div.qk_question_content.qk_question_type_description {
    font-size: var(--qk-question-type-description-text-size);
}
div.qk_question_choice_content.qk_question_type_description {
    font-size: var(--qk-question-type-description-user_input_choice-text-size);
}
div.qk_question_answer_content.qk_question_type_description {
    font-size: var(--qk-question-type-description-answer-text-size);
}
div.qk_question_content.qk_question_type_description_l {
    font-size: var(--qk-question-type-description-l-text-size);
}
div.qk_question_choice_content.qk_question_type_description_l {
    font-size: var(--qk-question-type-description-l-user_input_choice-text-size);
}
div.qk_question_answer_content.qk_question_type_description_l {
    font-size: var(--qk-question-type-description-l-answer-text-size);
}

div.qk_question_content.qk_question_type_word,
div.qk_question_content.qk_question_type_word_description
{
    height: 100%;
    display: flex; /* qk_question_content の内部に、div が存在することが前提で、その div 要素に対して、上下中央 左右中央設定している */
    justify-content: center;
    align-items: center;
    text-align: center;
}

div.qk_question_content.qk_question_type_description,
div.qk_question_content.qk_question_type_description_l
{
    height: 100%;
    display: flex; /* qk_question_content の内部に、div が存在することが前提で、その div 要素に対して、上下中央 左寄せ設定している */
    justify-content: flex-start;
    align-items: center;
}

div.qk_question_choice_content
{
    height: 100%;
    display: flex;  /* qk_question_content の内部に、div が存在することが前提で、その div 要素に対して、上下中央 左寄せ設定している */
    justify-content: flex-start;
    align-items: center;
}

div.qk_question_content.qk_question_type_description div.qk_question_content_gravity_left_top,
div.qk_question_content.qk_question_type_description_l div.qk_question_content_gravity_left_top
{
    /* INFO:本当は、padding-top:6pxにするのが統一がとれているが、ninja mc のレイアウトでは、左上に 1 / 5 のような進捗表示のTextViewがあり、
    WebView領域と重なるため、テキストが上下中央でなく、上寄せになる場合は、paddding-top を入れる */
    padding-top:18px; 
    /* INFO:ほぼハック。html_mc_simple の問題文表示において、基本は上下中央だが、一部のコンテンツのみ 上寄せで表示したいという仕様がある
    本当は、has() selecotr で　div.qk_question_content.qk_question_type_description の配下に に特定のクラスがある場合に
    align-items: flex-start などとして、上寄せにしたい。has() は、iOS15.4 以上、Androidも普及にまだ時間がかかるためまだ使えない。
    苦肉の策として、上寄せにしたいコンテンツを 100vh とすることで、親の align-items:center の中でも、事実上上寄せとなるようにした。  */
    height: 100vh;
}
.qk_question_answer {
    visibility: hidden;
}

.qk_small {
    font-size: medium;
}
.qk_strong {
    color:#2a8ed7;
}
.qk_header {
}

ol.qk_choices {
    padding-bottom: 1em;
    /* ol は数字を含めてのpaddingであり、default はブラウザが概ね padding-eft: 40px で設定している. */
    padding-left: 1.5em;
    list-style-type: decimal;
}
ol.qk_choices li {
    margin-top: 1em;
}
ol.qk_choices_result {
    /* ol は数字を含めてのpaddingであり、default はブラウザが概ね padding-eft: 40px で設定している. */
    padding-left: 1.5em;
    list-style-type: decimal;
}
ol.qk_list_style_katakana {
    list-style-type: katakana;
    /* ア、イ、ウ、エ の paddingは大きくしないとうまくいかない */
    padding-left: 2em;
}
ol.qk_list_style_irohani {
    list-style-type: katakana-iroha;
    /* イ、ロ、ハ、ニ、ホ の paddingは大きくしないとうまくいかない */
    padding-left: 2em;
}
ol.qk_list_style_alphabet {
    list-style-type: lower-latin;
}

img.qk_image, img.qk_image_border, img.qk_image_border_fixed_height {
    max-width: var(--qk-image-max-width);
    margin: var(--apk-default-margin) 0;
    display: block;
    margin-left: auto;
    margin-right: auto;
    float: none;
    clear:both;
}

img.qk_image_border_fixed_height {
    height: var(--qk-image-border-fixed-height-height);
}

img.qk_image_border {
    border: solid 1px #D3D3D3;
}

</style>
    """.trimIndent()


    // Extra root variables appended at the end of the shikaku style
    private val shikakuVariables = if (ScreenMetrics.SCREEN_TYPE.isPhone) {
        ":root {\n" +
                "  --qk-shiwakeboki-shiwake-tdth-width: 100px;\n" +
                "  --qk-shiwakeboki-select-small: 10px;\n" +
                "  --qk-shikaku-round-rectangle-radius: 4px;\n" +
                "  --qk-shikaku-round-rectangle-padding: 2px;\n" +
                "  --qk-shikaku-question-index-top: 8px;\n" +
                "  --qk-shikaku-question-index-right: 6px;\n" +
                "  --qk-shikaku-choice-5-taku-button-width: 40px;\n" +
                "  \n" +
                "}\n" +
                "    \n" +
                "    "
    }
    else {
        ":root {\n" +
                "  --qk-shiwakeboki-shiwake-tdth-width: 150px;\n" +
                "  --qk-shiwakeboki-select-small: 15px;\n" +
                "  --qk-shikaku-round-rectangle-radius: 6px;\n" +
                "  --qk-shikaku-round-rectangle-padding: 3px;\n" +
                "  --qk-shikaku-question-index-top: 12px;\n" +
                "  --qk-shikaku-question-index-right: 9px;\n" +
                "  --qk-shikaku-choice-5-taku-button-width: 60px;\n" +
                "}\n" +
                "table.shiwakeboki_shiwake select {\n" +
                "    font-size: 20px;\n" +
                "}\n" +
                "\n" +
                "div.qk_question_index {\n" +
                "    width:81px;\n" +
                "    font-size:24px;\n" +
                "    line-height:24px;\n" +
                "}"
    }

    /**
     * The second complete style element. It reuses resetStyle, then sets the body text size from
     * --apk-default-text-size, so on a phone body text is 18px. Checkboxes and radio inputs are
     * hidden, and their checked state styles the label that directly follows them through the +
     * selector. So a checked strike-through toggle greys out and strikes its label, and a checked
     * memo radio darkens its label button. shikakuVariables is appended last. On a tablet its
     * select font-size and qk_question_index width rules therefore come after the earlier ones of
     * equal specificity and win. For example, the index box there is 81px wide with 24px text. The
     * ol.qk_choices and li.qk_choice rules near the end exist only in this block and differ from
     * the html_mc ones.
     */
    private val shikakuStyle =
        ("""
        
<style type="text/css">

${resetStyle}

:root {
  --header-background-color: #28a000;
  --strong-color: #28a000;
  --question-index-background-color: #D2CAB8;
}

body {
    font-size: var(--apk-default-text-size);
}
.clearfix:after {
  content: "";
  display: block;
  clear: both;
}

.clearfix {
  overflow: hidden;
}

.qk_no_padding {
    padding: 0 !important;
}

div.qk_question_content, div.qk_question_answer_content {
    padding: var(--apk-default-margin);
}
div.qk_question_content, div.qk_question_answer_content, div.qk_challenge_result {
    line-height:135%; /* なぜか、100%より大きくしないと行間がつまりすぎる */
}


/* shikaku */
div.shikaku_question_header {
/*dl.toeic_text dt,  div.qk_challenge_result h3{*/
    display: inline-block;
    margin:  0.2em 0.2em  0.2em -2px;
    border-radius: var(--qk-shikaku-round-rectangle-radius);
    padding: var(--qk-shikaku-round-rectangle-padding);
    color: white;
    background: var(--header-background-color);
    line-height:1.2;
}


div.qk_question_index {
    position:absolute;
    top: var(--qk-shikaku-question-index-top);
    right: var( --qk-shikaku-question-index-right);
    border-radius: var(--qk-shikaku-round-rectangle-radius);
    padding: var(--qk-shikaku-round-rectangle-padding);

    color: black;
    background: var(--question-index-background-color);
    font-weight: bold;
    text-align: center;
    line-height:1.2;
}
div.shikaku_question_sub_header {
    font-weight:bold;
}

div.shikaku_question_source {
    color: gray;
    margin-top: 0.5em;
    margin-bottom: 0.5em;
}

ol.shikaku_choices {
    padding-bottom: 1em;
    /* ol は数字を含めてのpaddingであり、default はブラウザが概ね padding-eft: 40px で設定している. */
    padding-left: 1.5em;
    list-style-type: decimal;
}
ol.shikaku_choices li {
    margin-top: 1em;
}
ol.shikaku_choices_result {
    /* ol は数字を含めてのpaddingであり、default はブラウザが概ね padding-eft: 40px で設定している. */
    padding-left: 1.5em;
    list-style-type: decimal;
}
ol.qk_list_style_katakana {
    list-style-type: katakana;
    /* ア、イ、ウ、エ の paddingは大きくしないとうまくいかない */
    padding-left: 2em;
}
ol.qk_list_style_irohani {
    list-style-type: katakana-iroha;
    /* イ、ロ、ハ、ニ、ホ の paddingは大きくしないとうまくいかない */
    padding-left: 2em;
}
ol.qk_list_style_alphabet {
    list-style-type: lower-latin;
}
dl.qk_glossary {
    display:inline;
}
dl.qk_glossary dt{
    display:inline;
}
.ios dl.qk_glossary dt{
    color:#0044CC;
}
.ios dl.qk_glossary dt::after {
    font-size: 9px;
    content: "🔍";
}
dl.qk_glossary dd {
    display:none;
}
.shikaku_strong {
    text-decoration: underline;
    color: var(--strong-color);
}
.qk_strong {
    font-weight: bold;
}

.shikaku_white_box {
    background: white;
    border: solid 1px black;
    padding: 0em 1em;
    font-size: small;
    display: inline-block;
}

.shikaku_box_whisker {
  position: relative;
  display: inline-block;
  width: 2em;
  height: 1em;
  margin-right: 1em;
  background: #FFF;
  border: solid 1px black;
  box-sizing: border-box;
  margin-top: 0.125em;
}

.shikaku_box_whisker::before{
     content: "";
    display: inline-block;
    border-top: solid 1px black;
    width: 0.5em;
    height: 1em;
    position: absolute;
    top: 50%;
    left: -27%;
    z-index: 1;
}
.shikaku_box_whisker::after{
     content: "";
    display: inline-block;
    border-top: solid 1px black;
    width: 0.5em;
    height: 1em;
    position: absolute;
    top: 50%;
    right: -27%;
    z-index: 1;
}

table {
    width:100%
}
table.shiwakeboki_shiwake th, table.shiwakeboki_tenki th{
    background-color:#E1F5FE;
}
table.shiwakeboki_shiwake td, table.shiwakeboki_shiwake th,
table.shiwakeboki_tenki td, table.shiwakeboki_tenki th
{
    max-width: var(--qk-shiwakeboki-shiwake-tdth-width);
    height: 1.5em;
    vertical-align: middle;
}
table.shiwakeboki_shiwake, table.shiwakeboki_shiwake td, table.shiwakeboki_shiwake th,
table.shiwakeboki_tenki, table.shiwakeboki_tenki td, table.shiwakeboki_tenki th
{
    border-collapse: collapse;
    border:1px solid #333;
}

table.shiwakeboki_shiwake select,
table.shiwakeboki_tenki select
{
    width:100%;
}

table.shikaku_table, table.shikaku_table td, table.shikaku_table th
{
    border-collapse: collapse;
    border:1px solid #333;
}


select.small {
    font-size: var(--qk-shiwakeboki-select-small);
    border:solid 1px #a9a9a9;
    appearance: menulist;
}

table.shiwakeboki_shiwake td:has(> span.shikaku_shiwakeboki_wrong),
table.shiwakeboki_tenki td:has(> span.shikaku_shiwakeboki_wrong)
{
    background-color:#F8BBD0;
}

/* for shikaku choice toggle strike through */
input[type=checkbox].shikaku_choice_toggle_strike_through_input {
    display: none;
}

input[type=checkbox]:checked.shikaku_choice_toggle_strike_through_input + label {
    text-decoration: line-through;
    color: gray;
}

/* for shikaku choice memo 5 taku radio button */
.shikaku_memo_radio_buttons input[type=radio] {
  display: none;
}

.shikaku_memo_radio_buttons {
   display:flex;
   width:80%;
   justify-content: space-between;
}

.shikaku_memo_radio_buttons input[type=radio]:checked + label {
    background: #6F6B62;
}

.shikaku_memo_radio_buttons input[type=radio] + label {
    display: inline-block;

    width: var(--qk-shikaku-choice-5-taku-button-width);
    border-radius: var(--qk-shikaku-round-rectangle-radius);
    padding: var(qk-shikaku-round-rectangle-padding);

    color:white;
    background: var(--question-index-background-color);
    text-align: center;
    font-size:smaller;
}

div.shikaku_extra_description  {
    color:gray ;
    margin: 0 0 6px 0;
    font-size: 70%;
}

/* qk_daimon_html_mc_description ( for shikaku moshi */

input.shikaku_moshi_question_header_question_mark_complete_checkbox {
    display:inline-block;
}


input[type=checkbox].shikaku_moshi_question_header_question_mark_complete_checkbox {
    display: inline-block;
    float:right;
}

label.shikaku_moshi_question_header_question_mark_complete_label {
    display: inline-block;
    float:right;
    font-size: smaller;
    color: gray;
}


div.shikaku_moshi_user_input ol.shikaku_choices {
    padding-bottom: 0;
    list-style-type: none;
    padding-left: 0;
}

div.qk_choice_no_padding  {
    padding: 0;
}
/* INFO: もともとのDaimonHTMLMC では、li.qk_choice としていた。
HTMLでは、li に display: table; など display 設定するのはよくない
li には、display: list-item がデフォルト設定されており、 この list-item が、 list-style:decimal などの設定に対応して、1、2、3、などを出力している
そのため、li に display: table などを 設定すると、li としての機能が失われる
DaimonHTMLMC は、偶然 display: table でうまくいくようにしていたが、意図はしていなかったので、ShikakuMoshi で li のなかに
div をつくって、このdiv に display: table とするようにした */

div.qk_choice {
    display: table;
    width: 100%; /* 100% にしないと文字の右側の空白の部分もタップできない */
},
label.qk_choice_label {
    display: table-row;
    border-radius: 4px;
    border: 10px solid #FF0000;
}
div.qk_choice label {
	display: table-row;
}
div.qk_choice div.qk_choice_input{
    display: table-cell;
    padding-top: 2px;
    width:20px; /* 100% にするとこのサイズがきまらずがたがたするのでこれで調整する */
    vertical-align: middle;
}
div.qk_choice div.qk_choice_input.ios{
    padding-top: 2px;
}
div.qk_choice div.qk_choice_input.android{.
    padding-bottom: 6px;
}

div.qk_choice div.qk_choice_text{
    padding: 0 0 0 4px;
    display: table-cell;
    vertical-align: middle;
     overflow: hidden;
     background-color: transparent;
}
div.qk_choice div.shikaku_memo_radio_buttons_wrapper {
    display: table-row;
}
div.qk_choice .shikaku_memo_radio_buttons {
   width:100%;
}

/* INFO:下記はテンポラリ対応。ShikakuDemoアプリに、TOEICと同様のDaimonSplitを表示させるためのCSS */
/* テンポラリ TOEIC CSS START */
/* qk_daimon_html_mc_description */
ol.qk_choices {
    padding: 0.5em 0 1em 0;
    list-style-type: none;
}

li.qk_choice  {
    padding:0.1em 0 0.1em 1em;
}
li.qk_choice_no_padding  {
    padding: 0;
}
li.qk_choice {
	display: table;
	width: 100%; /* 100% にしないと文字の右側の空白の部分もタップできない */
}
li.qk_choice label {
	display: table-row;
}
li.qk_choice div.qk_choice_input{
	display: table-cell;
	padding-top: 2px;
	width:20px; /* 100% にするとこのサイズがきまらずがたがたするのでこれで調整する */
	vertical-align: middle;	
}
li.qk_choice div.qk_choice_input.ios{
	padding-top: 2px;
}
li.qk_choice div.qk_choice_input.android{
	padding-bottom: 6px;
}

li.qk_choice div.qk_choice_text{
	padding: 0 12px 0 4px;
	display: table-cell;
	vertical-align: middle;	
    overflow: hidden;
}
/* テンポラリ TOEIC CSS END */
""" + shikakuVariables + "\n</style>\n").trimIndent()

    /**
     * Makes a new sound button with only its layout params set. It is not added to any parent, and
     * its alignment rules take effect only when it is placed in a RelativeLayout. Each call
     * returns a new view, so calling this twice gives two separate buttons.
     */
    fun createPlaySoundButton(context: Context): PlaySoundImageButton{
        val playSoundImageButton = PlaySoundImageButton(context)

        val resource = context.resources

        // getDimensionPixelSize turns the dimen into whole pixels for the current density. The
        // same value is used for width and height, so the button is always square.
        val size = resource.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_play_sound_button_size)
        val layoutParams = RelativeLayout.LayoutParams(size, size)
        // The padding dimen is reused as the margin on the top, right and bottom. The left margin
        // stays at its default because the button is pinned to the right edge and its left side
        // borders other content.
        val margin = resource.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding)
        layoutParams.topMargin = margin
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin = margin
        // Pinning to the parent's top and right puts the button in the top-right corner. Together
        // with the margins above, it sits one margin in from each of those two edges.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // Without these params the button would get default sizing from whatever parent it is
        // added to, and the size and corner rules above would be lost.
        playSoundImageButton.layoutParams = layoutParams
        return playSoundImageButton
    }

    /**
     * Turns an HTML fragment into styled text for a TextView rather than a WebView, so none of the
     * CSS blocks in this object apply to the result.
     */
    fun toSpanned(str: String): Spanned {
        // In FROM_HTML_MODE_LEGACY, block-level elements such as paragraphs are separated by two
        // newlines. Tags that Html does not support are dropped, but their inner text is kept.
        // This two-argument overload needs API 24 or later.
        return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Returns the string built at initialization, so every call gives the same text. Its phone or
     * tablet sizes follow the screen type read when the object was first accessed.
     */
    fun getHtmlMcStyle(): String {
        return htmlMcStyle
    }

    /**
     * Like getHtmlMcStyle, this returns the same prebuilt string on every call, with sizes fixed
     * by the screen type read at first access.
     */
    fun getShikakuStyle(): String {
        return shikakuStyle
    }

    /**
     * Unlike the two prebuilt blocks, this builds a new small style element on each call. It has
     * only a body font-family and no reset or variables. If it is passed as headerContents to
     * loadPageContents, it comes after the base rule that sets font-family to serif, so its font
     * list wins at the same specificity.
     */
    fun getFontStyle(): String {
        return "<style>\n" +
                "body {font-family: \"Helvetica Neue\", Arial, \"Hiragino Kaku Gothic ProN\", \"Hiragino Sans\", Meiryo,sans-serif;}\n" +
                "</style>\n"
    }

    /**
     * Builds a full HTML document and loads it into webView. The caller provides headerContents,
     * which is placed inside the head, and bodyContents, which is placed inside the body. pageURL
     * sets the base for relative links. This function changes the WebView's content but no
     * settings.
     */
    fun loadPageContents(
        pageURL: String,
        webView: WebView,
        headerContents: String,
        bodyContents: String,
    ) {
        // The three %s slots are filled in order: the app's CSS, then headerContents, then
        // bodyContents. Since all three follow the fixed base style in the head, any of them can
        // override its body margin, transparent background or serif font with a later rule of the
        // same specificity. Only the template is parsed for format specifiers, so a percent sign
        // inside bodyContents or the CSS reaches the page as it is. The locale affects only number
        // formatting, and no numeric specifiers are used here. The user-select and touch-callout
        // rules stop long-press text selection and the WebKit callout on every element.
        val html = String.format(
            Locale.JAPAN,
            "<!DOCTYPE html><head>" +
                    "<meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                    "<style type='text/css'>\n" +
                    "body { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n" +
                    "* { \n" +
                    " -webkit-user-select: none; \n" +
                    " -webkit-touch-callout: none; \n" +
                    " }\n" +
                    "</style>\n%s" +
                    "%s" +
                    "</head>" +
                    "<body>%s</body></html>",
            AppRegistry.viewSettings.css,
            headerContents,
            bodyContents,
        )

        // Blank page URLs fall back to the app's drawable resources as base
        val baseURL = pageURL.ifBlank {
            "file:///android_res/drawable/"
        }

        webView.loadDataWithBaseURL(
            baseURL,
            html,
            "text/html",
            "UTF-8",
            null
        )
    }
}
