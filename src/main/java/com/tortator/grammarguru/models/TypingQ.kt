/*
 * Holds one typed-answer question: an id plus question and answer text, each in _en and _hi forms.
 */
package com.tortator.grammarguru.models

import java.io.Serializable

data class TypingQ(
    val id: String,
    val question_en: String,
    val question_hi: String,
    val answer_en: String,
    val answer_hi: String
):Serializable
