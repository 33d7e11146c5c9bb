/*
 * Tests Converter's type conversions and a module of beans built by name and by type. The
 * conversion cases include a fallback for null input and a parse that fails. The beans are wired
 * by type, then given a property with a default and checked for shared instances.
 */
package org.selvarel.kt.extensions

import kotlin.test.*
import org.selvarel.container.ModuleBuilder
import org.selvarel.container.injection.Container

class Repo(val url: String)

class Service(val repo: Repo, var backup: Repo? = null, var port: Long? = null)

class ExtensionsTest {
    @Test
    fun convert() {
        assertEquals("5", Converter.convert<String>(5))
        assertEquals(5, Converter.convert<Int>("5"))
        assertEquals(5L, Converter.convert<Long>(5))
        assertEquals(2.5, Converter.convert<Double>("2.5"))
        assertEquals(true, Converter.convert<Boolean>("TRUE"))
        assertEquals('c', Converter.convert<Char>('c'))
        // A null input returns the fallback argument, 7, rather than converting.
        assertEquals(7, Converter.convert<Int>(null, 7))
        assertFailsWith<NumberFormatException> { Converter.convert<Double>("x") }
    }

    @Test
    fun beans() {
        val module = ModuleBuilder()
        module.provide("url") { it.value<String>("url")!! }
        module.provide<Repo> { Repo(it.get("url")) }
        module.provide("service") { Service(it.get()).also { set(Repo::class) { s, r -> s.backup = r } } }
            .inject { s, wrapper -> s.port = wrapper.value("port", 8080L) }
        module.provide("broken") { it.get<Repo>("missing") }
        // The properties hold only "url", so "port" is absent and the default 8080L applies.
        val container = Container(mapOf("url" to "db"), module)

        val service = container.get<Service>("service")!!
        assertEquals("db", service.repo.url)
        // Beans are cached by name, so lookups return the same Repo instance.
        assertSame(container.get<Repo>(), service.repo)
        assertSame(service.repo, service.backup)
        assertEquals(8080L, service.port)
        // Service was registered only under "service", not its type name, so this lookup gives
        // null.
        assertNull(container.get<Service>())
        assertNull(container.get<Any>("none"))
        // "missing" has no definition, so it resolves to an empty Optional, whose get() throws
        // NoSuchElementException.
        assertFailsWith<NoSuchElementException> { container.get<Repo>("broken") }
    }
}
