/*
 * Reads a bundled asset file, by default questions.json, as UTF-8 text and parses it with Gson
 * into an AllLevels object, returning null when opening or reading the asset fails.
 */
package com.tortator.grammarguru.utils

import android.content.Context
import com.tortator.grammarguru.models.AllLevels
import com.google.gson.Gson
import java.io.IOException

object JsonHelper {
    fun loadJSONFromAsset(context: Context, fileName: String = "questions.json"): AllLevels? {
        return try {
            val inputStream = context.assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, Charsets.UTF_8)
            val gson = Gson()
            gson.fromJson(json, AllLevels::class.java)
        } catch (e: IOException) {
            // Only IOException is caught here, so an exception thrown by Gson while parsing is not
            // caught.
            e.printStackTrace()
            null
        }
    }
}
