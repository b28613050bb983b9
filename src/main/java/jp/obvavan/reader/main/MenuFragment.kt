/*
 * Shows the app menu as a list and opens a screen for the tapped entry. onCreateView inflates the
 * layout and attaches a MenuArrayAdapter, which reads Parameters.menuItems. It also sets a click
 * listener that turns the tapped MenuItem into an Intent through Variables.createIntent.
 */
package jp.obvavan.reader.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.fragment.app.Fragment

import jp.obvavan.reader.databinding.FragmentMenuBinding
import jp.obvavan.reader.parameter.MenuItem
import jp.obvavan.reader.parameter.Variables

class MenuFragment: Fragment() {

    private lateinit var binding: FragmentMenuBinding
    private lateinit var arrayAdapter: MenuArrayAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMenuBinding
            .inflate(inflater, container, false)
            .also {
                // Resource id 0 is passed because the adapter's getView inflates its own bindings
                // and never uses it.
                arrayAdapter = MenuArrayAdapter(requireContext(), 0)
                it.listView.adapter = arrayAdapter
                it.listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        // getItemAtPosition goes through the adapter's getItem, so this is the
                        // entry at that position in Parameters.menuItems.
                        val item = parent.getItemAtPosition(position) as MenuItem
                        // When createIntent returns null, the tap starts nothing.
                        Variables.createIntent(item, context)?.run {
                            startActivity(this)
                        }
                    }
                })
            }
        return binding.root
    }
}
