package com.obrotia.maastokartat.news;

import android.os.Bundle;
import android.view.MenuItem;

import ui.BaseNewsActivity;

public class NewsActivity extends BaseNewsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558439);

        g.a_2 actionBar = r();
        if (actionBar != null) {
            actionBar.m(true);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            k().d();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
