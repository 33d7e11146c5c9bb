// Stand-in for the org.selvarel container library, which is not served here.
package org.selvarel.container.injection

import java.util.Optional
import org.selvarel.container.ModuleBuilder

class BeanDefinition<T> {
    private lateinit var factory: (ContainerWrapper) -> T
    private val inits = mutableListOf<(ContainerWrapper, T) -> Unit>()

    fun with(factory: (ContainerWrapper) -> T) = apply { this.factory = factory }

    fun initWith(init: (ContainerWrapper, T) -> Unit) = apply { inits += init }

    fun <K> set(type: Class<K>, setter: (T, K) -> Unit) = initWith { wrapper, bean -> setter(bean, wrapper.references(type)) }

    internal fun make(wrapper: ContainerWrapper) = factory(wrapper).also { bean -> inits.forEach { it(wrapper, bean) } }
}

class ContainerWrapper(private val container: Container) {
    fun value(property: String) = container.properties[property]

    fun <T> references(type: Class<T>): T = references((type as Class<*>).kotlin.qualifiedName!!)

    fun <T> references(name: String): T = container.resolve<T>(name).get()
}

class Container(val properties: Map<String, Any?>, vararg modules: ModuleBuilder) {
    private val definitions = modules.flatMap { it.definitions.toList() }.toMap()
    private val beans = mutableMapOf<String, Any?>()

    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(name: String?): Optional<T & Any> =
        Optional.ofNullable(definitions[name]?.let { beans.getOrPut(name!!) { it.make(ContainerWrapper(this)) } } as T?)
}
