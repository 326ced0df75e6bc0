package app.immutable

/**
 * An immutable [Set] interface.
 */
interface ImmutableSet<out E> : ImmutableCollection<E>, Set<E>
