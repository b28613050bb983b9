/*
 * Debug screen for switching the active channel, either by typing an id and pressing the button or
 * by tapping one of Parameters.channelIds. Both paths take the same steps: store the id in
 * Parameters, reset Variables.followTags to an empty list, save both through
 * SharedPreferenceStorage, refresh the label and go back.
 */
package jp.obvavan.reader.debug

import android.os.Bundle
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.ActivityChannelBinding
import jp.obvavan.reader.parameter.Parameters
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables

class ChannelActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityChannelBinding>(this, R.layout.activity_channel)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        val textView = binding.textView
        // The label shows the channel id in effect when the screen opens.
        textView.text = Parameters.channelId

        binding.button.setOnClickListener {
            // Only a null editor text stops the change; an empty string is accepted as the new id.
            Parameters.channelId = binding.editText.text?.toString() ?: return@setOnClickListener
            // Followed tags are cleared and saved empty on every channel change, so tags followed
            // under the previous channel don't carry over.
            Variables.followTags = arrayListOf()
            SharedPreferenceStorage(this).channelId = Parameters.channelId
            SharedPreferenceStorage(this).followTags = Variables.followTags
            textView.text = Parameters.channelId
            onBackPressed()
        }

        val listView = binding.listView
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, Parameters.channelIds)
        // The position indexes Parameters.channelIds, the same list the adapter shows, so the
        // tapped row's id becomes the channel.
        binding.listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            Parameters.channelId = Parameters.channelIds[position]
            Variables.followTags = arrayListOf()
            SharedPreferenceStorage(this).channelId = Parameters.channelId
            SharedPreferenceStorage(this).followTags = Variables.followTags
            textView.text = Parameters.channelId
            onBackPressed()
        }
    }

    /**
     * The toolbar's Up button acts as back; any other item returns false and is left unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> false
        }
    }
}
