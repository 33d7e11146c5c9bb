/*
 * Adapts the container API for Kotlin callers. Bean definitions take Kotlin lambdas for setters
 * and init hooks. Modules provide beans by name or by reified type through a builder lambda, and
 * lookups return nullable values instead of Optional.
 */
package org.selvarel.kt.extensions

import java.util.Optional
import org.selvarel.container.ModuleBuilder
import org.selvarel.container.injection.BeanDefinition
import org.selvarel.container.injection.Container
import org.selvarel.container.injection.ContainerWrapper
import kotlin.reflect.KClass

fun <T> Optional<T>.unwrap(): T? = orElse(null)

fun <K, T> BeanDefinition<T>.set(type: KClass<K>, setter: (T, K) -> Unit): BeanDefinition<T> where T : Any, K : Any = this.set(type.java) { bean: T, dependency: K -> setter(bean, dependency) }

fun <T> BeanDefinition<T>.inject(init: (T, ContainerWrapper) -> Unit): BeanDefinition<T> where T : Any {
    // initWith hands over wrapper then instance, so the lambda swaps them to match init's
    // (instance, wrapper) order.
    this.initWith { wrapper, instance -> init(instance, wrapper) }
    return this
}

/**
 * Defaults apply after conversion. A missing Int property gives null, then defaultValue. A missing
 * Boolean converts to false, so its default is never used.
 */
inline fun <reified T> ContainerWrapper.value(property: String, defaultValue: T? = null): T? = Converter.convert(value(property)) ?: defaultValue

/**
 * The builder runs with the definition as receiver, so it can call set or inject on it while
 * building the instance.
 */
inline fun <T> ModuleBuilder.provide(name: String, crossinline builder: BeanDefinition<T>.(ContainerWrapper) -> T) =
    provide<T>(name)
        .let { definition -> definition.with { builder(definition, it) } }

inline fun <reified T> ModuleBuilder.provide(crossinline builder: BeanDefinition<T>.(ContainerWrapper) -> T) =
    provide(T::class.java)
        .let { definition -> definition.with { builder(definition, it) } }


fun <T> Container.get(name: String): T? = resolve<T>(name).unwrap()
/**
 * The lookup key is T's Kotlin qualified name.
 */
inline fun <reified T> Container.get(): T? = resolve<T>(T::class.qualifiedName).unwrap()

inline fun <reified T> ContainerWrapper.get(): T = references(T::class.java)
fun <T> ContainerWrapper.get(name: String): T = references(name)
