/*
 * Shows the scores held by the score service as a numbered list, highest result first. onCreate
 * makes a bare ListView the whole content and asks a ScoresController, with this activity as its
 * observer, to load. The response callback sorts that controller's list and fills the view. A
 * failed load leaves the list empty.
 */
package com.frame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Leaderboard screen: loads the scores from the score service and lists them, best first.
 */
public class LeaderboardActivity extends Activity implements RequestControllerObserver
{
	private ListView mList;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mList = new ListView(this);
		setContentView(mList);
		new ScoresController(this).loadScores();
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController controller)
	{
		// The cast holds because the only request this activity starts is a ScoresController load;
		// the sort below reorders that same list in place.
		List<Score> scores = ((ScoresController)controller).getScores();
		Collections.sort(scores, new Comparator<Score>() {
			@Override
			public int compare(Score a, Score b) {
				// Comparing b to a gives descending order: results 12.5, 0.0, 40.0 become 40.0,
				// 12.5, 0.0.
				return b.getResult().compareTo(a.getResult());
			}
		});
		List<String> rows = new ArrayList<String>();
		for( int i = 0; i < scores.size(); i++ )
			rows.add( (i + 1) + ". " + scores.get(i).getResult() );
		mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void requestControllerDidFail(RequestController controller, Exception exception)
	{
	}
}
