/*
 * Lists the style modules, each paired with a lowercase snake_case id string. Only the ids are
 * stored here, and no lookup from an id back to a constant is defined.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

enum class StyleModuleType(val id: String) {
    BASIC("basic"),
    NINJA("ninja"),
    HANPUKUN("hanpukun"),
    TRIPS("trips"),
    MENKYO("menkyo"),
    FLAT_BLUE("flat_blue"),
    FLAT_GREEN("flat_green"),
    FLAT_NAVY("flat_navy"),
    FLAT_RED("flat_red"),
    FLAT_YELLOW("flat_yellow"),
    FLAT_GG("flat_gg"),
    FLAT_GREEN_MANUAL("flat_green_manual"),
    SHOOTER("shooter"),
    SHOOTER_GG("shooter_gg"),
    QA("qa"),
    NEKO("neko"),
    FLAT_MATH_JAX("flat_math_jax"),
    TRIPS_PRACTICE("trips_practice"),
    BASIC_HANPUKUN("basic_hanpukun"),
}
