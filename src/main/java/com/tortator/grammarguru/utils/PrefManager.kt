/*
 * Persists settings and progress in a private SharedPreferences file: the UI language, per-level
 * percentage scores, a resumable quiz snapshot and a daily streak. The quiz snapshot is a JSON
 * object of string values with the question list nested inside as its own JSON string, so
 * getQuizState must undo both layers. updateStreak and getStreak share two keys, the streak count
 * and the last quiz date in yyyy-MM-dd form.
 */
package com.tortator.grammarguru.utils

import android.content.Context
import android.content.SharedPreferences
import com.tortator.grammarguru.models.MCQ
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PrefManager(context: Context) {
    private val PREF_NAME = "grammar_pref"
    private val prefs: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val QUIZ_STATE_KEY = "quiz_state"

    fun setLanguage(lang: String) {
        prefs.edit().putString("lang", lang).apply()
    }

    /**
     * Falls back to "en" both when the key is absent and if the stored value comes back null.
     */
    fun getLanguage(): String = prefs.getString("lang", "en") ?: "en"

    fun saveLevelScore(level: Int, percent: Int) {
        prefs.edit().putInt("level_score_$level", percent).apply()
    }

    /**
     * A value of -1 marks a level with no saved score, which keeps a real 0 percent distinct from
     * never played.
     */
    fun getLevelScore(level: Int): Int = prefs.getInt("level_score_$level", -1)

    // --- Quiz state (for resume) ---
    fun saveQuizState(level: Int, questionIndex: Int, correct: Int, wrong: Int, mcqList: List<MCQ>) {
        // Every value is turned into a string so the whole map serialises as Map<String, String>,
        // and the MCQ list becomes one JSON array string nested inside it.
        val state = mapOf(
            "level" to level.toString(),
            "questionIndex" to questionIndex.toString(),
            "correct" to correct.toString(),
            "wrong" to wrong.toString(),
            "mcqList" to gson.toJson(mcqList)
        )
        prefs.edit().putString(QUIZ_STATE_KEY, gson.toJson(state)).apply()
    }

    fun getQuizState(): Map<String, Any?>? {
        val json = prefs.getString(QUIZ_STATE_KEY, null) ?: return null
        // TypeToken keeps the generic type that erasure would otherwise drop, so Gson yields the
        // same Map<String, String> shape that saveQuizState wrote.
        val type = object : TypeToken<Map<String, String>>() {}.type
        val map: Map<String, String> = gson.fromJson(json, type)
        // The non-null assertion throws if a stored snapshot has no mcqList entry.
        val mcqListJson = map["mcqList"]!!
        val mcqListType = object : TypeToken<List<MCQ>>() {}.type
        val mcqList: List<MCQ> = gson.fromJson(mcqListJson, mcqListType)
        // Numeric fields come back as Int? and the list as List<MCQ>, so callers must cast each
        // value by its key.
        return mapOf(
            "level" to map["level"]?.toInt(),
            "questionIndex" to map["questionIndex"]?.toInt(),
            "correct" to map["correct"]?.toInt(),
            "wrong" to map["wrong"]?.toInt(),
            "mcqList" to mcqList
        )
    }

    fun hasSavedQuiz(): Boolean {
        // Returns true whenever a snapshot string is stored, without checking that it parses.
        return prefs.contains(QUIZ_STATE_KEY)
    }

    fun clearQuizState() {
        prefs.edit().remove(QUIZ_STATE_KEY).apply()
    }

    // --- Streak feature ---
    private val STREAK_KEY = "current_streak"
    private val LAST_QUIZ_DATE_KEY = "last_quiz_date"
    private val DATE_FORMAT = "yyyy-MM-dd"

    fun getStreak(): Int = prefs.getInt(STREAK_KEY, 0)

    fun updateStreak() {
        // The empty default never matches a formatted date, so the first ever call sets the streak
        // to 1.
        val lastDate = prefs.getString(LAST_QUIZ_DATE_KEY, "")
        // Dates use the default locale and time zone, so the day boundary follows the device
        // clock.
        val today = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())
        // A second call on the same day leaves both the streak and the stored date unchanged.
        if (lastDate != today) {
            // Check if last quiz was yesterday
            val yesterday = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
                .format(Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time)
            val streak = getStreak()
            // A streak of 4 with the last quiz yesterday becomes 5, while a gap of two or more
            // days resets it to 1.
            if (lastDate == yesterday) {
                prefs.edit().putInt(STREAK_KEY, streak + 1).apply()
            } else {
                prefs.edit().putInt(STREAK_KEY, 1).apply()
            }
            prefs.edit().putString(LAST_QUIZ_DATE_KEY, today).apply()
        }
    }
}
