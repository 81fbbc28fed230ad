/*
 * Shows a swipeable pager for one category of pages, ideas or instructions, starting at the
 * category number and page position passed in the launching intent. onCreate reads the category to
 * set the toolbar title, size the subtitle total and build the adapter, then jumps to the
 * requested page. A page-change listener keeps the subtitle reading "current of total". An ads
 * controller is created in onCreate and then receives the activity's resume, pause, destroy and
 * permission-result callbacks.
 */
package com.lorreza.manicure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class IdeasInstructionPagerActivity extends AppCompatActivity {

    /**
     * Only its length is used, as the total in the subtitle. It is sized for ideas or instructions
     * and stays null for any other category number.
     */
    private int[] mIdeasInstructioArray;   //Имя массивA картинок из класса Constants с учетом категории


    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    private AdsControler mAdsControler;

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdsControler!=null) {
            mAdsControler.onResume(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdsControler!=null) {
            // isFinishing tells the controller whether the activity is really closing rather than
            // being rebuilt after a configuration change.
            mAdsControler.onDestroy(isFinishing());
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState)    {  //Создание активити

        super.onCreate(savedInstanceState);  //Вызов методаиз класса AppCompatActivity

        setContentView(R.layout.activity_ideas_instruction_pager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            String packageName = getPackageName();
            // The title resource is found by name, so a category extra of 2 looks up the string
            // tab_section2. A missing extra defaults to 0.
            int resId = getResources().getIdentifier("tab_section"+getIntent().getIntExtra(Constants.IDEAS_OR_INSTRUCTION_KEY, 0), "string", packageName);
            actionBar.setTitle(resId);
        }

        // The category numbers are stored as string resources and parsed here, so the extra must
        // equal the parsed value of R.string.ideas or R.string.instruction for a branch to match.
        if (getIntent().getIntExtra(Constants.IDEAS_OR_INSTRUCTION_KEY, 0) == Integer.parseInt(getResources().getString(R.string.ideas))) {  //Если категория = ideas
            mIdeasInstructioArray = new int[Constants.IMAGES_LIST_IDEAS.length];
        } else if (getIntent().getIntExtra(Constants.IDEAS_OR_INSTRUCTION_KEY, 0) == Integer.parseInt(getResources().getString(R.string.instruction))) {  //Если категория = instruction
            mIdeasInstructioArray = new int[Constants.IMAGES_LIST_INSTRUCTION.length];
        }

        // Create the adapter that will return a fragment for each page
        // of the selected category.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), getIntent().getIntExtra(Constants.IDEAS_OR_INSTRUCTION_KEY, 0));

        // Set up the ViewPager with the mSectionsPagerAdapter.
        mViewPager = findViewById(R.id.container);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps two pages on each side of the current one alive, so swiping to a neighbour does
        // not rebuild its fragment.
        mViewPager.setOffscreenPageLimit(2);//обновление 3 окна при переходе

//----------------------------------------------------------------------------------------------
//Подзаголовки для страниц
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions are zero-based, so position 0 in a list of 12 shows "1 <text> 12".
                getSupportActionBar().setSubtitle(((position + 1) + " " + IdeasInstructionPagerActivity.this.getString(R.string.text_pager_subtitle) + " " + mIdeasInstructioArray.length));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
//----------------------------------------------------------------------------------------------
        mViewPager.setCurrentItem(getIntent().getIntExtra(Constants.SELECTED_POSITION, 0));

        // Set directly because setCurrentItem reports no page change when the start position is
        // already the current page, such as 0, so the listener alone would leave the subtitle
        // unset.
        getSupportActionBar().setSubtitle((getIntent().getIntExtra(Constants.SELECTED_POSITION, 0) + 1) + " " + this.getString(R.string.text_pager_subtitle) + " " + mIdeasInstructioArray.length);// Установка подзаголовка

        // The null check keeps a single controller per activity instance. Lifecycle and permission
        // callbacks are forwarded only once it exists.
        if (mAdsControler==null) {
            mAdsControler = new AdsControler(this);
            mAdsControler.init(false);
        }

    }//onCreate

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mAdsControler!=null) {
            mAdsControler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onPause() {
        super.onPause();
        if (mAdsControler!=null) {
            mAdsControler.onPause();
        }
    }

    //A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
    //one of the pages. Вызывает нужный фрагмент по категории

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Category number fixed at construction; getCount uses it to pick which image array sets
         * the page count.
         */
        int mIdeasInstr;

        public SectionsPagerAdapter(FragmentManager fm, int ideas_or_instr) {
            super(fm);
            mIdeasInstr = ideas_or_instr;
        }

        @Override
        public Fragment getItem(int position) {//Выбор фрагмента по позиции
            // Each page gets its own fragment, built from its position and the category read again
            // from the intent. FragmentStatePagerAdapter may destroy pages far from the current
            // one and call this again when they return.
            return IdeasInstructionPageFragment.newInstance(position, getIntent().getIntExtra(Constants.IDEAS_OR_INSTRUCTION_KEY, 0));//Создание фрагмента
        }

        @Override
        public int getCount()
        {
//----------------------------------------------------------------------------------------------
            if (mIdeasInstr == Integer.parseInt(getResources().getString(R.string.ideas)))
                return Constants.IMAGES_IDEAS.length; //Возвращает размер массина idea картинок
            else if (mIdeasInstr == Integer.parseInt(getResources().getString(R.string.instruction)))
                return Constants.IMAGES_INSTRUCTION.length;//Возвращает размер массина instruction картинок
            else return 0;
        }
//----------------------------------------------------------------------------------------------
    }//SectionsPagerAdapter
}//IdeasInstructionPagerActivity
