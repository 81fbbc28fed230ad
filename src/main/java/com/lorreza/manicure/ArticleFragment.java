/*
 * Shows one article in a WebView as a local HTML asset, chosen by the article index passed in
 * newInstance's arguments. ArticlePagerActivity creates one of these per page. onCreate prepares
 * the TextUtil that onStart and setFontSize use to size the WebView text, and onResume and onPause
 * pass through to the WebView. The options menu offers Up navigation and a text size dialog that
 * receives this fragment as its target.
 */
package com.lorreza.manicure;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ArticleFragment extends Fragment {
    public static final String EXTRA_ARTICLE_ID="com.lorreza.manicure.article_id";
    /**
     * Null until onCreateView runs. onResume and onPause rely on it being set, which holds because
     * the fragment's view is created before the fragment resumes.
     */
    private WebView mWebView = null;
    private TextUtil textUtil;
    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mWebView != null) {
            // Runs on every start, not only at creation, so the text size is applied again each
            // time the page returns to the foreground.
            textUtil.setTextSize(mWebView, getContext());
        }
    }

    /**
     * Entry point for an explicit size. A call made before the view exists is dropped, not queued.
     */
    public void setFontSize(int fontSize) {
        if(mWebView != null) {
            textUtil.setTextSize(mWebView, fontSize, getContext());
        }
    }

    /**
     * The index goes into the arguments bundle so it survives when the FragmentManager recreates
     * the fragment.
     */
    public static ArticleFragment newInstance(int articleId) {
        Bundle args=new Bundle();
        args.putInt(EXTRA_ARTICLE_ID, articleId);
        ArticleFragment f=new ArticleFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        textUtil = new TextUtil(getActivity());
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_webview,parent,false);

        mWebView = v.findViewById(R.id.web_view);


        // locale.toString() gives strings like "en_US" or "ru_RU". English locales outside the RU
        // and UA regions get the single English asset: "en_US" loads abrazivnaya_pilka.html, while
        // "en_RU" and "ru_RU" use the per-article list.
        final String lang = getResources().getConfiguration().locale.toString();
        if ((lang.contains("en")) && (!lang.contains("RU")) && (!lang.contains("UA")) ) {
            mWebView.loadUrl("file:///android_asset/abrazivnaya_pilka.html");
        } else {
            // The index must lie within Constants.LIST_ARTICLES_URL. The pager takes its page
            // count from the articles string array, so both arrays need the same length.
            mWebView.loadUrl("file:///android_asset/article/" + Constants.LIST_ARTICLES_URL[getArguments().getInt(EXTRA_ARTICLE_ID)]);
        }

        // Consume the back key on the root view
        v.setOnKeyListener(
                new View.OnKeyListener() {
                    // Returns true for both the down and up events of the back key, so back
                    // presses that reach this view stop here; all other keys pass through.
                    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                        boolean consumed = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Log.i("KEYCODE_BACK","KEYCODE_BACK");
                            consumed = true;



                        }

                        return consumed;
                    }
                }
        );
        return v;

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.article_description, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.action_change_text_size: {
                FragmentManager fmChangeTextSize = getActivity().getSupportFragmentManager();
                ChangeTextSizeFragment dialogChangeTextSize = ChangeTextSizeFragment.newInstance();
                // setTargetFragment lets the dialog reach this fragment through getTargetFragment,
                // with request code 1 identifying the call.
                dialogChangeTextSize.setTargetFragment(ArticleFragment.this, 1);
                dialogChangeTextSize.show(fmChangeTextSize, "changeTextSize");
                break;
            }
            default:
                // Unhandled items go to the base class, which returns false so other handlers such
                // as the activity can still process them.
                ret = super.onOptionsItemSelected(item);
        }
        return ret;

    }
}
