package app.immutable

/**
 * An immutable [Collection] interface.
 */
interface ImmutableCollection<out E> : Collection<E>
