/*
 * Runs the multiple-choice stage of a level, one question at a time with four option buttons.
 * Questions come either from a Level passed in the intent or from the state PrefManager saved
 * after an earlier answer. Control goes from onCreate to showNextQuestion, then through a tap to
 * checkAnswer, which scores the tap, saves progress and posts a delayed call back into
 * showNextQuestion. The index and the two counters are shared by these steps. When the index
 * reaches the question count, the saved state is cleared and the level and correct count go to
 * TypingQuestionActivity.
 */
package com.tortator.grammarguru

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.tortator.grammarguru.models.Level
import com.tortator.grammarguru.models.MCQ
import com.tortator.grammarguru.utils.JsonHelper
import com.tortator.grammarguru.utils.PrefManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class QuizActivity : AppCompatActivity() {

    private lateinit var backButton: ImageView
    private lateinit var progressTextView: TextView
    private lateinit var questionTextView: TextView
    private lateinit var option1: Button
    private lateinit var option2: Button
    private lateinit var option3: Button
    private lateinit var option4: Button
    private lateinit var adView: AdView
    private lateinit var progressBar: ProgressBar
    private lateinit var scoreTrackerTextView: TextView
    private lateinit var hintButton: Button

    /**
     * Holds the questions in the order they are asked; currentQuestionIndex points into it, and
     * the quiz ends when the index equals totalQuestions.
     */
    private var mcqList: List<MCQ> = emptyList()
    private var currentQuestionIndex = 0
    private var totalQuestions = 0
    private var correctAnswers = 0
    private var wrongAnswers = 0

    private lateinit var levelData: Level
    private lateinit var prefManager: PrefManager
    /**
     * Bound to the main looper so the delayed advance runs on the UI thread and can update the
     * views.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        MobileAds.initialize(this) {}

        prefManager = PrefManager(this)

        backButton = findViewById(R.id.backButton)
        progressTextView = findViewById(R.id.progressTextView)
        questionTextView = findViewById(R.id.questionTextView)
        option1 = findViewById(R.id.option1)
        option2 = findViewById(R.id.option2)
        option3 = findViewById(R.id.option3)
        option4 = findViewById(R.id.option4)
        adView = findViewById(R.id.adView)
        progressBar = findViewById(R.id.quizProgressBar)
        scoreTrackerTextView = findViewById(R.id.scoreTrackerTextView)
        hintButton = findViewById(R.id.hintButton)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        backButton.setOnClickListener {
            // Progress is saved after every answer, so leaving here keeps the place for a later
            // resume.
            onBackPressedDispatcher.onBackPressed()
        }

        if (intent.getBooleanExtra("RESUME_QUIZ", false)) {
            // A resumed quiz takes its level, place, counts and questions from the saved state.
            val state = prefManager.getQuizState()!!
            // first throws NoSuchElementException if no level in the asset JSON has the saved
            // level number.
            levelData = JsonHelper.loadJSONFromAsset(this)!!.levels.first { it.level == state["level"] }
            @Suppress("UNCHECKED_CAST")
            mcqList = state["mcqList"] as List<MCQ>
            currentQuestionIndex = state["questionIndex"] as Int
            correctAnswers = state["correct"] as Int
            wrongAnswers = state["wrong"] as Int
        } else {
            // This relies on Level being Serializable, the same way it is sent on to the typing
            // screen.
            levelData = intent.getSerializableExtra("LEVEL_DATA") as Level

            mcqList = levelData.mcq
        }
        // The bar counts answered questions; for example, resuming at index 3 of 10 fills 3 of 10
        // while the label reads 4/10.
        totalQuestions = mcqList.size
        progressBar.max = totalQuestions
        progressBar.progress = currentQuestionIndex

        updateScoreTracker()

        option1.setOnClickListener { checkAnswer(option1) }
        option2.setOnClickListener { checkAnswer(option2) }
        option3.setOnClickListener { checkAnswer(option3) }
        option4.setOnClickListener { checkAnswer(option4) }

        hintButton.setOnClickListener {
            // The hint button is disabled during the feedback delay, so this index still points at
            // the question on screen.
            val currentMcq = mcqList[currentQuestionIndex]
            // Any saved language other than "hi" gets the English hint.
            val hintText = if (prefManager.getLanguage() == "hi") currentMcq.hint_hi else currentMcq.hint_en
            Toast.makeText(this, hintText, Toast.LENGTH_LONG).show()
        }

        showNextQuestion()
    }

    override fun onDestroy() {
        // A move still pending when the screen closes must not open the typing screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The buttons are reset and enabled first, then either the current question is shown or the
     * quiz ends once the index has passed the last question.
     */
    private fun showNextQuestion() {
        resetButtonColors()

        if (currentQuestionIndex < totalQuestions) {
            val currentMcq = mcqList[currentQuestionIndex]
            // English and Hindi text are shown together on two lines.
            val questionText = "${currentMcq.question_en}\n${currentMcq.question_hi}"
            questionTextView.text = questionText

            // Only the English options are shown, and each question needs at least four of them.
            val optionsList = currentMcq.options_en
            option1.text = optionsList[0]
            option2.text = optionsList[1]
            option3.text = optionsList[2]
            option4.text = optionsList[3]

            // The label is 1-based: index 0 of 10 shows "1/10".
            progressTextView.text = "${currentQuestionIndex + 1}/${totalQuestions}"

        } else {
            // Clearing before leaving stops the home screen from offering to resume a finished
            // quiz.
            prefManager.clearQuizState()
            val intent = Intent(this, TypingQuestionActivity::class.java).apply {
                putExtra("LEVEL_DATA", levelData)
                putExtra("MCQ_SCORE", correctAnswers)
            }
            startActivity(intent)
            // Finishing removes the finished quiz from the back stack, so Back from the typing
            // screen does not return to it.
            finish()
        }
    }

    private fun checkAnswer(selectedButton: Button) {
        val correctAnswer = mcqList[currentQuestionIndex].answer_en
        // Disabling comes first, so a second tap during the 1500 ms delay cannot score again or
        // post a second advance.
        disableOptionButtons()

        val pop = AnimationUtils.loadAnimation(this, R.anim.scale_pop)
        selectedButton.startAnimation(pop)

        // An answer is right when the button label equals answer_en exactly, which works because
        // the buttons show options_en.
        if (selectedButton.text.toString() == correctAnswer) {
            selectedButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.correct_green)
            correctAnswers++
            Toast.makeText(this, "Correct!", Toast.LENGTH_SHORT).show()
        } else {
            selectedButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.incorrect_red)
            wrongAnswers++
            Toast.makeText(this, "Incorrect. The correct answer is: $correctAnswer", Toast.LENGTH_SHORT).show()
            // After a wrong pick, the right option is also turned green so both choices stay
            // visible during the delay.
            findCorrectAnswerButton(correctAnswer).backgroundTintList = ContextCompat.getColorStateList(this, R.color.correct_green)
        }

        updateScoreTracker()
        // The saved place is the next question, so a resumed quiz never scores this one twice.
        prefManager.saveQuizState(levelData.level, currentQuestionIndex + 1, correctAnswers, wrongAnswers, mcqList)

        // Leave the feedback visible briefly before moving on
        handler.postDelayed({
            // The index moves only after the delay, so saved state and screen agree while the
            // feedback is shown.
            currentQuestionIndex++
            progressBar.progress = currentQuestionIndex
            // showNextQuestion enables the buttons again or ends the quiz.
            showNextQuestion()
        }, 1500)
    }

    private fun updateScoreTracker() {
        scoreTrackerTextView.text = "Correct: $correctAnswers | Wrong: $wrongAnswers"
    }

    /**
     * Matches the answer against the labels in order; if none of the first three match, option4 is
     * returned even when no option matches.
     */
    private fun findCorrectAnswerButton(correctAnswer: String): Button {
        return when {
            correctAnswer == option1.text.toString() -> option1
            correctAnswer == option2.text.toString() -> option2
            correctAnswer == option3.text.toString() -> option3
            else -> option4
        }
    }

    /**
     * Each question starts from white buttons, which undoes the green and red from the previous
     * answer.
     */
    private fun resetButtonColors() {
        option1.backgroundTintList = ContextCompat.getColorStateList(this, R.color.white)
        option2.backgroundTintList = ContextCompat.getColorStateList(this, R.color.white)
        option3.backgroundTintList = ContextCompat.getColorStateList(this, R.color.white)
        option4.backgroundTintList = ContextCompat.getColorStateList(this, R.color.white)
        enableOptionButtons()
    }

    private fun disableOptionButtons() {
        option1.isEnabled = false
        option2.isEnabled = false
        option3.isEnabled = false
        option4.isEnabled = false
        // The hint is locked along with the options, so it cannot be read while the next question
        // is pending.
        hintButton.isEnabled = false
    }

    private fun enableOptionButtons() {
        option1.isEnabled = true
        option2.isEnabled = true
        option3.isEnabled = true
        option4.isEnabled = true
        hintButton.isEnabled = true
    }
}
