package com.obrotia.maastokartat.dorvarel.list;

import android.os.Bundle;
import android.view.MenuItem;

import app.base.BaseActivity;

import g.a_2;

public class QuameRixListActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558449);
        a_2 actionBar = r();
        if (actionBar != null) {
            actionBar.m(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            k().d();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
