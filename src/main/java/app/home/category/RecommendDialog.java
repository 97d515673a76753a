/*
 * Builds a cancelable dialog around the recommend layout and holds its grid and adapter, plus two
 * lists that CategoryAdapter fills before each show: allApps with every candidate and selectedApps
 * with the entries chosen at open time. Dismissing the dialog runs RecommendDismissListener, which
 * compares the two lists.
 */
package app.home.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import com.landelix.tv.R;

import app.home.category.CategoryAdapter.Category;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class RecommendDialog {

	public Dialog dialog = null;
	public Activity activity;
	// Holds the CategoryCallback passed in; the dismiss listener casts it back to reach the
	// adapter.
	public Callback categoryAdapter;
	public View contentLayout;
	public VerticalGridView controller;
	public RecommendAdapter adapter;

	public ArrayList<Category> allApps;
	public ArrayList<Category> selectedApps;

	public interface Callback {

	}

	public RecommendDialog(final Activity activity, final Callback ca) {
		this.activity = activity;
		this.categoryAdapter = ca;

		dialog = new Dialog(activity, R.style.no_title_dialog);
		View rootView = LayoutInflater.from(activity).inflate(
				R.layout.home_category_add_recommend_layout, null);
		dialog.setContentView(rootView);
		dialog.setCancelable(true);

		contentLayout = rootView.findViewById(R.id.content_layout);
		controller = (VerticalGridView) rootView
				.findViewById(R.id.recommend_controller);

		allApps = new ArrayList<Category>();
		selectedApps = new ArrayList<Category>();

		dialog.setOnDismissListener(new RecommendDismissListener(this));
	}

}
