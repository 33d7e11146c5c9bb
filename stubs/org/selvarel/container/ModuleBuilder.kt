// Stand-in for the org.selvarel container library, which is not served here.
package org.selvarel.container

import org.selvarel.container.injection.BeanDefinition

class ModuleBuilder {
    internal val definitions = mutableMapOf<String, BeanDefinition<*>>()

    fun <T> provide(name: String) = BeanDefinition<T>().also { definitions[name] = it }

    fun <T> provide(type: Class<T>) = provide<T>((type as Class<*>).kotlin.qualifiedName!!)
}
