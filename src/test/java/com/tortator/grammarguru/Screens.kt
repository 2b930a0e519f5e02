package com.tortator.grammarguru

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Starts the activity an intent names, as Android would: created, started, resumed and shown. */
fun open(intent: Intent): ActivityController<out Activity> =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()

/** The home screen, from the launcher intent. */
fun launch(): Activity {
    val context = RuntimeEnvironment.getApplication()
    return open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).get()
}

/** Opens the screen that [from] asked for last. */
fun follow(from: Activity): ActivityController<out Activity> = open(shadowOf(from).nextStartedActivity)

/** The card of the level grid at [position]; the grid must have been laid out (see [idle]). */
fun levelCard(grid: Activity, position: Int) = grid.findViewById<RecyclerView>(R.id.levelsRecyclerView)
    .findViewHolderForAdapterPosition(position) as LevelAdapter.LevelViewHolder

fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun idle(millis: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun latestToast(): String = ShadowToast.getTextOfLatestToast().toString()
