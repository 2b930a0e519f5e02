/*
 * Runs the typing part of a level after its multiple-choice part: it receives the Level and the
 * MCQ score already earned, asks each typing question in order and counts answers that match
 * case-insensitively. currentQuestionIndex is the shared cursor. checkAnswer grades the question
 * at that index, advances it and calls showNextQuestion. showNextQuestion either displays the
 * question at the new index or, once past the end, combines both scores into a percentage and
 * hands it to ResultActivity. A banner ad loads on its own, apart from this flow.
 */
package com.tortator.grammarguru

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.tortator.grammarguru.models.Level
import com.tortator.grammarguru.utils.PrefManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class TypingQuestionActivity : AppCompatActivity() {

    private lateinit var progressTextView: TextView
    private lateinit var questionTextView: TextView
    private lateinit var answerEditText: EditText
    private lateinit var submitButton: Button
    private lateinit var hintButton: Button
    private lateinit var backButton: ImageView
    private lateinit var adView: AdView

    private lateinit var prefManager: PrefManager

    private lateinit var levelData: Level
    /**
     * Index into levelData.typing; it is valid while below that list's size, and reaching the size
     * ends the screen.
     */
    private var currentQuestionIndex = 0
    /**
     * Number of correct answers carried over from the multiple-choice part through the intent.
     */
    private var mcqScore = 0
    private var typingQuestionScore = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_typing)

        // Initialize AdMob
        MobileAds.initialize(this) { }

        prefManager = PrefManager(this)

        backButton = findViewById(R.id.backButton)
        progressTextView = findViewById(R.id.progressTextView)
        questionTextView = findViewById(R.id.questionTextView)
        answerEditText = findViewById(R.id.answerEditText)
        submitButton = findViewById(R.id.submitButton)
        hintButton = findViewById(R.id.hintButton)
        adView = findViewById(R.id.adView)

        // Load the banner ad
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // The cast throws if the extra is missing or is not a Level, and levelData must be set
        // before showNextQuestion reads levelData.typing.
        levelData = intent.getSerializableExtra("LEVEL_DATA") as Level
        mcqScore = intent.getIntExtra("MCQ_SCORE", 0)

        submitButton.setOnClickListener {
            checkAnswer()
        }

        hintButton.setOnClickListener {
            // Gives away only the first character of the expected answer for the current question.
            val hint = levelData.typing[currentQuestionIndex].answer_en
            Toast.makeText(this, "Hint: The answer starts with '${hint.first()}'", Toast.LENGTH_SHORT).show()
        }

        showNextQuestion()
    }

    private fun showNextQuestion() {
        if (currentQuestionIndex < levelData.typing.size) {
            val question = levelData.typing[currentQuestionIndex]
            // Shows question_en and question_hi on separate lines.
            questionTextView.text = "${question.question_en}\n${question.question_hi}"
            // Clears the previous input so each question starts with an empty field.
            answerEditText.text.clear()
        } else {
            // End of typing questions, calculate total score
            val totalScore = mcqScore + typingQuestionScore
            // The denominator counts both parts, so the percentage covers the whole level: 4 of 5
            // MCQ plus 3 of 5 typed gives 7/10, which is 70%.
            val totalQuestions = levelData.mcq.size + levelData.typing.size
            val scorePercentage = (totalScore.toDouble() / totalQuestions) * 100
            val intent = Intent(this, ResultActivity::class.java)
            // toInt truncates, so 79.9 becomes 79, which falls short of ResultActivity's 80 pass
            // mark.
            intent.putExtra("SCORE_PERCENTAGE", scorePercentage.toInt())
            // ResultActivity uses this number both to store the best score and to pick the next
            // level.
            intent.putExtra("LEVEL_NUMBER", levelData.level)
            startActivity(intent)
            finish()
        }
    }

    private fun checkAnswer() {
        // Trimming removes only surrounding whitespace, so inner spacing and punctuation must
        // still match exactly, while letter case is ignored.
        val userAnswer = answerEditText.text.toString().trim()
        val correctAnswer = levelData.typing[currentQuestionIndex].answer_en
        if (userAnswer.equals(correctAnswer, ignoreCase = true)) {
            typingQuestionScore++
            Toast.makeText(this, "Correct!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Incorrect. The correct answer is: $correctAnswer", Toast.LENGTH_SHORT).show()
        }
        // The index advances whether the answer was right or wrong, so each question gets exactly
        // one attempt.
        currentQuestionIndex++
        showNextQuestion()
    }
}
