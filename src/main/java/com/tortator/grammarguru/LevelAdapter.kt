/*
 * Binds each Level to a card in a list, showing its number, its topic in the chosen language and,
 * once a score exists, a colour and a five-star rating. Scores and language are read from
 * PrefManager on every bind rather than kept, so a notify call after a score changes is enough to
 * refresh a card. A tap on any card passes that card's Level to the onLevelClick callback given by
 * the owner.
 */
package com.tortator.grammarguru

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.tortator.grammarguru.models.Level
import com.tortator.grammarguru.utils.PrefManager

class LevelAdapter(
    private val levels: List<Level>,
    private val prefManager: PrefManager,
    private val onLevelClick: (Level) -> Unit
) : RecyclerView.Adapter<LevelAdapter.LevelViewHolder>() {

    /**
     * Looks up every card view once, when the holder is made, so that binding only sets their
     * contents.
     */
    class LevelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: CardView = view.findViewById(R.id.levelCardView)
        val levelNumber: TextView = view.findViewById(R.id.levelNumberTextView)
        val levelTopic: TextView = view.findViewById(R.id.levelTopicTextView)
        val starRatingLayout: LinearLayout = view.findViewById(R.id.starRatingLayout)
        val star1: ImageView = view.findViewById(R.id.star1)
        val star2: ImageView = view.findViewById(R.id.star2)
        val star3: ImageView = view.findViewById(R.id.star3)
        val star4: ImageView = view.findViewById(R.id.star4)
        val star5: ImageView = view.findViewById(R.id.star5)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_level_card, parent, false)
        return LevelViewHolder(view)
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val level = levels[position]
        val context = holder.itemView.context
        val language = prefManager.getLanguage()
        // -1 marks a level with no saved score; any other value is compared against the thresholds
        // from 20 to 100 below.
        val score = prefManager.getLevelScore(level.level)

        val levelText = "${context.getString(R.string.level)} ${level.level}"
        val topic = if (language == "hi") level.topic_hi else level.topic_en

        holder.levelNumber.text = levelText
        holder.levelTopic.text = topic

        holder.itemView.setOnClickListener { onLevelClick(level) }

        if (score != -1) { // Level is completed
            holder.starRatingLayout.visibility = View.VISIBLE
            // 70 or more gives a green card and anything lower a red one; for example, 69 is red
            // and 70 is green.
            if (score >= 70) {
                holder.cardView.setCardBackgroundColor(context.getColor(R.color.correct_green))
            } else {
                holder.cardView.setCardBackgroundColor(context.getColor(R.color.incorrect_red))
            }

            // Each star fills at a further 20 points, so a score of 65 fills stars 1 to 3, and
            // only 100 or more fills the fifth; every image is set either way because a recycled
            // holder may still show a previous card's stars.
            holder.star1.setImageResource(if (score >= 20) R.drawable.ic_star_filled else R.drawable.ic_star_unfilled)
            holder.star2.setImageResource(if (score >= 40) R.drawable.ic_star_filled else R.drawable.ic_star_unfilled)
            holder.star3.setImageResource(if (score >= 60) R.drawable.ic_star_filled else R.drawable.ic_star_unfilled)
            holder.star4.setImageResource(if (score >= 80) R.drawable.ic_star_filled else R.drawable.ic_star_unfilled)
            holder.star5.setImageResource(if (score >= 100) R.drawable.ic_star_filled else R.drawable.ic_star_unfilled)

        } else { // Level is not completed
            // Hiding the stars and resetting the colour here also clears what a recycled holder
            // kept from a completed level.
            holder.starRatingLayout.visibility = View.GONE
            holder.cardView.setCardBackgroundColor(context.getColor(R.color.unlocked_level_bg))
        }
    }

    override fun getItemCount() = levels.size
}
