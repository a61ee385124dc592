/*
 * Binds one hotel comment to a list row: a RecyclerView holder built by its companion factory
 * looks up its views lazily on first use, then bind fills avatar, name, room type, text, score and
 * formatted date, keeps the answer area hidden, and shows the comment's images in a grid whose
 * column count depends on how many images there are.
 */
package com.branezo.module.hotel.home.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView

import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.comment.api.CommentEntity

class ViewHolderItem(itemView : View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each view is found once, on first access from bind, and reused when the holder is recycled
     * for another comment.
     */
    private val userImage by lazy { itemView.findViewById<ImageView>(R.id.userImage) }
    private val tvUserNickname by lazy { itemView.findViewById<TextView>(R.id.tvUserNickname)}
    private val tvRoomType by lazy { itemView.findViewById<TextView>(R.id.tvRoomType) }
    private val tvContent by lazy { itemView.findViewById<TextView>(R.id.tvContent) }
    private val tvAnswer by lazy { itemView.findViewById<TextView>(R.id.tvAnswer) }
    private val squareGridView by lazy { itemView.findViewById<SquareGridView>(R.id.squareGridView)}
    private val ratingBar by lazy { itemView.findViewById<AppCompatRatingBar>(R.id.ratingBar)}
    private val date by lazy { itemView.findViewById<TextView>(R.id.tvDate)}
    fun bind(entity : CommentEntity){
        userImage.loadDependentMySize(entity.userImg, true)
        tvUserNickname.text = entity.userName
        tvRoomType.text = entity.roomTypeName
        tvContent.text = entity.txtContent
        ratingBar.rating = entity.score
        date.text = DateUtils.dateToString(entity.createTime, DateStyle.YYYY_MM_DD_HH_MM_SS)
        // The container holding the answer is always hidden
        val answerContainer = tvAnswer.parent as View
        if (answerContainer.visibility != View.GONE) {
            answerContainer.visibility = View.GONE
        }
        val imgList = entity.imgList
        // Because holders are recycled, the grid must be hidden again here if a comment with
        // images was bound to this row before.
        if (imgList.isEmpty()){
            if (squareGridView.visibility != View.GONE) {
                squareGridView.visibility = View.GONE
            }
        }else{
            if (squareGridView.visibility != View.VISIBLE) {
                squareGridView.visibility = View.VISIBLE
            }
            // One image sets 2 columns; any count of 2 or more sets 4.
            if (imgList.size == 1){
                squareGridView.setColumns(2)
            }else{
                squareGridView.setColumns(4)
            }
            // A new adapter is set on every bind, capturing this comment's imgList; item and image
            // URL are both the list string at that position.
            squareGridView.setAdapter(object : SquareViewAdapter<String>{
                override fun getCount(): Int {
                    return imgList.size
                }

                override fun getItem(position: Int): String {
                    return imgList.get(position)
                }

                override fun getImageUrl(position: Int): String {
                    return imgList.get(position)
                }

                override fun onItemClick(view: View, index: Int, t: String) {

                }

            })
        }
    }
    companion object{
        /**
         * Inflates with attachToRoot false so RecyclerView, not the parent, adds the row view.
         */
        fun create(parent : ViewGroup) : ViewHolderItem{
            return ViewHolderItem(LayoutInflater.from(parent.context).inflate(R.layout.hotel_comment_details_item, parent, false))
        }
    }
}
