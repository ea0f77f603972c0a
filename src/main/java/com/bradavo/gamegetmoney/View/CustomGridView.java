/*
 * Adapter that turns parallel arrays of titles and image resource ids into grid cells, inflating a
 * caller-chosen layout for each cell and filling its text, parsed as HTML, and its icon.
 */
package com.bradavo.gamegetmoney.View;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavo.gamegetmoney.R;

public class CustomGridView extends ArrayAdapter<String> {
	private final Activity context;
	private final Integer[] imageId;
	private final String[] titles;
	private final int Layout_custom; 

	public CustomGridView(Activity context, String[] Title, Integer[] imageId, int Layout_sub) {
		super(context, R.layout.custom_gridview, Title);
		this.context = context;
		this.titles = Title;
		this.imageId = imageId;
		this.Layout_custom = Layout_sub; 
	}

	@Override
	public View getView(int i, View paramView, ViewGroup paramViewGroup) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(Layout_custom, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.tvt_note_more);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon_more);
		txtTitle.setText(Html.fromHtml(titles[i]), TextView.BufferType.SPANNABLE);
		imageView.setImageResource(imageId[i]);
		return rowView;
	}
}
