package org.selvarel.kt.extensions

object Converter {

    // Converts value to T through its string form; other types are passed through unchanged.
    inline fun <reified T> convert(value: Any?, defaultValue: T? = null): T? {
        // Dispatch compares qualified names, so only these exact types are converted.
        val type = T::class.qualifiedName
        return when (type) {
            String::class.qualifiedName -> value?.toString()
            // Non-numeric text throws NumberFormatException; a null value yields null.
            Int::class.qualifiedName -> value?.toString()?.toInt()
            // Null yields false; only "true", ignoring case, yields true.
            Boolean::class.qualifiedName -> value?.toString().toBoolean()
            Long::class.qualifiedName -> value?.toString()?.toLong()
            Double::class.qualifiedName -> value?.toString()?.toDouble()
            else -> value
        } as T? ?: defaultValue
        
    }
}
