package com.ixrerex.core.persistence

import android.content.Context
import com.ixrerex.commons.PersistWith
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The session's models, one per class, made when first asked for. A model that is a [StaticModel] is
 * filled from the settings under its [PersistWith] name.
 */
class DataManager(private val context: Context) {
    private val models = ConcurrentHashMap<Class<*>, Any>()
    private var settings = JSONObject()

    /** The settings the models are filled from; models made before are filled again. */
    fun load(settings: JSONObject) {
        this.settings = settings
        models.values.forEach(::fill)
    }

    operator fun <T : Any> get(type: Class<T>): T = type.cast(models.getOrPut(type) {
        type.getDeclaredConstructor().newInstance().also {
            if (it is CDNFeatureModel) it.context = context
            fill(it)
        }
    })!!

    private fun fill(model: Any) {
        val name = model.javaClass.getAnnotation(PersistWith::class.java)?.value ?: return
        settings.optJSONObject(name)?.let { (model as? StaticModel)?.fromString(it.toString()) }
    }
}
