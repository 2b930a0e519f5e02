/*
 * Holds one multiple-choice question: an id, then question text, options, answer and hint, each
 * given as an _en and _hi pair.
 */
package com.tortator.grammarguru.models

import java.io.Serializable

/**
 * Only the two hints are nullable, so a question may carry no hint in either form.
 */
data class MCQ(
    val id: String,
    val question_en: String,
    val question_hi: String,
    val options_en: List<String>,
    val options_hi: List<String>,
    val answer_en: String,
    val answer_hi: String,
    val hint_en: String?,
    val hint_hi: String?,
):Serializable
