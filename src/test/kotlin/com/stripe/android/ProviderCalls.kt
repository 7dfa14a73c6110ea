package com.stripe.android

import dagger.internal.Provider

/** Providers that note, in order, each time they are resolved. */
class ProviderCalls {
  val names = mutableListOf<String>()

  fun <T> provider(name: String, make: () -> T) = Provider<T> { names += name; make() }
}

/** A null where Kotlin's types want a value, to reach the Java graph's own null checks. */
@Suppress("UNCHECKED_CAST")
fun <T> absent(): T = null as T
