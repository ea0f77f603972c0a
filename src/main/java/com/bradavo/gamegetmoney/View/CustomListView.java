/*
 * Adapter that lists Offer items in one of three row styles chosen by layoutId: an offer row, a
 * non-offer row with a banner, or a history row used for any other id. getView inflates a row only
 * when no recycled view is given, caches its widgets in a ViewHolder stored as the view's tag,
 * then fills them from the Offer at that position. Icons and banners are passed to ImageLoader
 * together with the target view.
 */
package com.bradavo.gamegetmoney.View;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavo.gamegetmoney.R;
import com.bradavo.gamegetmoney.app.entity.Offer;
import com.bradavo.gamegetmoney.app.ulitity.ImageLoader;

import java.util.ArrayList;

public class CustomListView extends BaseAdapter {

	
	private Activity activity;
	/**
	 * Only affects the offer row style: true hides the point text.
	 */
	private boolean check;
	private ImageLoader imageLoader;
	/**
	 * Static, so all instances share one inflater; each constructor replaces it with one from its
	 * own activity.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * The initial empty list is replaced by the constructor argument, and getCount returns that
	 * list's size.
	 */
	private ArrayList<Offer> InfoOffers = new ArrayList<Offer>();
	private int layoutId;


	/**
	 * Not every field is set in every style: banner exists only in non-offer rows, and history
	 * rows have no image_icon.
	 */
	public static class ViewHolder {
		public ImageView banner;
		public ImageView image_icon;
		public TextView txt_name;
		public TextView txt_point;
		public TextView txt_review;
		
	}

	public CustomListView(Activity a, boolean check, int layoutId,
			ArrayList<Offer> offers) {
		this.activity = a;
		this.layoutId = layoutId;
		this.check = check;
		this.InfoOffers = offers;
	
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = new ImageLoader(activity);
	}

	public int getCount() {
		return this.InfoOffers.size();
	}

	/**
	 * Returns the boxed position, not the Offer at that position.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View localView = convertView;
		ViewHolder localViewHolder;
		// A recycled view is reused as is and its ViewHolder read from the tag. Because each
		// instance keeps one layoutId, recycled rows have the same layout as new ones.
		if (convertView == null) {
			if (layoutId == R.layout.custom_listview_layout) {	
				if (check) {
					localView = inflater.inflate(R.layout.custom_listview_layout, null);
					localViewHolder = new ViewHolder();
					localViewHolder.txt_name = ((TextView) localView
							.findViewById(R.id.tv_name_offer));
					localViewHolder.txt_point = ((TextView) localView
							.findViewById(R.id.point_offer));
					localViewHolder.txt_review = ((TextView) localView
							.findViewById(R.id.tv_review_offer));
					localViewHolder.image_icon = ((ImageView) localView
							.findViewById(R.id.icon_offer));		
					// Rows built with check true keep the point view but hide it, even though it
					// is still filled below.
					localViewHolder.txt_point.setVisibility(View.GONE);
					localView.setTag(localViewHolder);
					
				} else {
					localView = inflater.inflate(R.layout.custom_listview_layout, null);
					localViewHolder = new ViewHolder();
					localViewHolder.txt_name = ((TextView) localView
							.findViewById(R.id.tv_name_offer));
					localViewHolder.txt_point = ((TextView) localView
							.findViewById(R.id.point_offer));
					localViewHolder.txt_review = ((TextView) localView
							.findViewById(R.id.tv_review_offer));
					localViewHolder.image_icon = ((ImageView) localView
							.findViewById(R.id.icon_offer));
					localView.setTag(localViewHolder);
				}
			} else if (layoutId == R.layout.custom_listivew_non_offers) {
				localView = inflater.inflate(R.layout.custom_listivew_non_offers, null);
				localViewHolder = new ViewHolder();
				localViewHolder.txt_name = ((TextView) localView
						.findViewById(R.id.nonOfferName));
				localViewHolder.txt_point = ((TextView) localView
						.findViewById(R.id.btnNonInstall));
				localViewHolder.txt_review = ((TextView) localView
						.findViewById(R.id.nonOfferreview));
				localViewHolder.image_icon = ((ImageView) localView
						.findViewById(R.id.nonOfferLogo));
				localViewHolder.banner = ((ImageView) localView
						.findViewById(R.id.nonOfferBanner));
				localView.setTag(localViewHolder);
			} else {
				localView = inflater.inflate(R.layout.custom_listview_history_get_point, null);
				localViewHolder = new ViewHolder();
				localViewHolder.txt_name = ((TextView) localView
						.findViewById(R.id.tv_name_offer));
				localViewHolder.txt_point = ((TextView) localView
						.findViewById(R.id.point_offer));
				localViewHolder.txt_review = ((TextView) localView
						.findViewById(R.id.txt_datetime));
				localView.setTag(localViewHolder);
			}
		}
		// Reads the holder back for both new and recycled views, so the filling code below handles
		// both paths the same way.
		localViewHolder = (ViewHolder) localView.getTag();
		if (layoutId == R.layout.custom_listview_layout) {
			localViewHolder.txt_point
					.setText(this.InfoOffers.get(position).getPoint());
			localViewHolder.txt_review.setText(this.InfoOffers.get(position)
					.getReview());
			localViewHolder.txt_name
					.setText(this.InfoOffers.get(position).getName());
			// The icon is tagged with its image URL before DisplayImage is called, so the view
			// records which URL it should currently show.
			localViewHolder.image_icon.setTag(this.InfoOffers.get(position)
					.getImage());
			this.imageLoader.DisplayImage(this.InfoOffers.get(position).getImage(), activity, localViewHolder.image_icon);
			
			
		} else if (layoutId == R.layout.custom_listivew_non_offers) {
			// Non-offer rows always show "Free" in place of a point value.
			localViewHolder.txt_point.setText("Free");		
			localViewHolder.txt_review.setText(this.InfoOffers.get(position)
					.getReview());
			localViewHolder.txt_name
					.setText(this.InfoOffers.get(position).getName());
			localViewHolder.image_icon.setTag(this.InfoOffers.get(position)
					.getImage());
			this.imageLoader.DisplayImage(this.InfoOffers.get(position).getImage(), activity, localViewHolder.image_icon);
			localViewHolder.banner.setTag(this.InfoOffers.get(position)
					.getBanner());
			this.imageLoader.DisplayImage(this.InfoOffers.get(position).getBanner(), activity, localViewHolder.banner);
		} else {
			
			// History rows get text only; no image is requested because this layout has no image
			// views.
			localViewHolder.txt_point
					.setText(this.InfoOffers.get(position).getPoint());
			localViewHolder.txt_review.setText(this.InfoOffers.get(position)
					.getReview());
			localViewHolder.txt_name
					.setText(this.InfoOffers.get(position).getName());
		}
		return localView;
	}
}
