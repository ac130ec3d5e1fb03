package com.tencent.gcloud.leap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.lbase.TX;

public class LeapActivity extends Activity  {

    private Handler mHandler = null;
    
    /**
     * Polls the client every 33 ms, roughly 30 times a second. The loop keeps re-posting itself
     * until onDestroy removes it.
     */
    private Runnable mUpdateRunnable = new Runnable() {
    	
    	@Override
    	public void run() {
    		LeapClient.Instance.Update();
    		mHandler.postDelayed(this, 33);
    	}
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TX.Instance.Initialize(this);
        
        // The handler must exist before the first post, because the runnable re-posts through it.
        mHandler = new Handler();
        mHandler.post(mUpdateRunnable);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mUpdateRunnable);
        super.onDestroy();
    }
	
}
