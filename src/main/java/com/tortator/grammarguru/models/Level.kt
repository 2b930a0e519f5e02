/*
 * Describes one level by its number, its topic and lesson text in _en and _hi forms, and its MCQ
 * and TypingQ questions.
 */
package com.tortator.grammarguru.models

import java.io.Serializable

data class Level(
    val level: Int,
    val topic_en: String,
    val topic_hi: String,
    val lesson_en: String,
    val lesson_hi: String,
    val mcq: List<MCQ>,
    val typing: List<TypingQ>
): Serializable
