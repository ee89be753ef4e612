package ir.tapsell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Modifier
import java.lang.reflect.Type

/**
 * Gives the library's own concrete classes their adapter: the generated one where the tree has it, else a
 * reflective one. Abstract and sealed types are left to the adapters that are added for them.
 */
internal class TapsellAdapterFactory : JsonAdapter.Factory {

    private val kotlinAdapters = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        // Null lets Moshi ask its next factory. Abstract classes, which include interfaces and
        // sealed classes, are filtered out because KotlinJsonAdapterFactory throws on abstract and
        // sealed classes rather than returning null.
        if (!rawType.name.startsWith("ir.tapsell.") || Modifier.isAbstract(rawType.modifiers)) return null
        // The copy fits the MutableSet parameter that KotlinJsonAdapterFactory takes.
        return kotlinAdapters.create(type, annotations.toMutableSet(), moshi)
    }
}
