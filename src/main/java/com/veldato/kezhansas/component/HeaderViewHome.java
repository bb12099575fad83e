/*
 * Builds the home page header: a banner pager, a grid of six entry tiles, a flipping strip of
 * pending bookings with a count badge, and several shortcut links. Every constructor inflates the
 * same layout and caches its child views, so the public setters can be called straight after
 * construction. Home data arrives through updateHomeInfo, which sets the badge and rebuilds the
 * flipper through setBooks; startFlipping and stopFlipping then control the strip. Link and grid
 * tile clicks all go to one HomeGridListener, while banner page changes go out through a separate
 * IndexPairAdapter.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.banner.BannerBaseView;
import com.veldato.kezhansas.component.banner.adapter.BannerAdapterFactory;
import com.veldato.kezhansas.listener.HomeGridListener;
import com.veldato.kezhansas.listener.IndexCallback;
import com.veldato.kezhansas.listener.IndexPairAdapter;
import com.veldato.kezhansas.entity.PHomeAdItemEntity;
import com.veldato.kezhansas.entityv2.PHomeBooksEntity;
import com.veldato.kezhansas.entityv2.PHomeEntity;

import java.util.List;

/**
 * 主页head
 */
public class HeaderViewHome extends RelativeLayout implements View.OnClickListener {
    private final String tag = "HeaderViewHome";

    private BannerBaseView bannerView;
    private HomeGridItemView[] gridItems;

    /**
     * Receives every click this header forwards; while it is null, link and tile clicks are
     * dropped.
     */
    private HomeGridListener headerListener;// 入口点击

    private RelativeLayout booksLayout;//待确认
    private ImageView broadcastImage;//广播图标
    private ViewFlipper bannerFlipper;//滚动待确认预约

    private TextView redPointText;
    private AnimationDrawable speakerAnimation;// 动画播放器

    /**
     * Last list given to setBooks; set to null when the home data has no pending bookings.
     */
    private List<PHomeBooksEntity> books;

    /**
     * Outside listener for banner page changes, reached only through innerPageListener, so it may
     * be set or replaced after the banner is wired up.
     */
    private IndexPairAdapter pageListener;//翻页

    public HeaderViewHome(Context context) {
        super(context);
        this.initViews();
    }

    public HeaderViewHome(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.initViews();
    }
    
	public HeaderViewHome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews();
	}

    //根据预约数据生成滚动项
    private View createBookView(PHomeBooksEntity entity) {
        // Inflated with no parent, so the item root's own layout params are not applied; setBooks
        // supplies match-parent params when it adds the view to the flipper.
        View view = View.inflate(this.getContext(), R.layout.item_home_banner, null);

        CircleImageView headImage = (CircleImageView) view.findViewById(R.id.iv_user_img);
        TextView nameText = (TextView) view.findViewById(R.id.tv_user_name);
        TextView statusText = (TextView) view.findViewById(R.id.tv_status_name);
        TextView timeText = (TextView) view.findViewById(R.id.tv_time);

        //头像
        PicListViewManager.getInstance().loadWithPlaceholder(this.getContext(), headImage, entity.headimgurl, 9);

        //填充信息
        nameText.setText(entity.name);
        // Fixed status text; every entry shown here comes from the pending list that
        // updateHomeInfo passes on.
        statusText.setText("待确认");

        timeText.setText(entity.dur_time);


        return view;
    }
    
    private void initViews() {
    	Context context = this.getContext();
    	
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Attaching to this view as root makes the layout this view's child, and the returned view
		// is this header itself, so the lookups below search the whole inflated tree.
		View view = inflater.inflate(R.layout.headerview_home_layout, this, true);
    	HomeGridItemView vv11 = (HomeGridItemView) view.findViewById(R.id.girditemview_11);
    	HomeGridItemView vv12 = (HomeGridItemView) view.findViewById(R.id.girditemview_12);
    	HomeGridItemView vv13 = (HomeGridItemView) view.findViewById(R.id.girditemview_13);
    	HomeGridItemView vv21 = (HomeGridItemView) view.findViewById(R.id.girditemview_21);
    	HomeGridItemView vv22 = (HomeGridItemView) view.findViewById(R.id.girditemview_22);
    	HomeGridItemView vv23 = (HomeGridItemView) view.findViewById(R.id.girditemview_23);

		bannerView = (BannerBaseView) view.findViewById(R.id.banner_view);
		// innerPageListener is a field initializer, and those run before any constructor body, so
		// it is already non-null when initViews hands it to the banner.
		bannerView.setIPagerListener(innerPageListener);

    	// Order matters: setInfo gives the n-th value of its list to the n-th tile in this array.
    	this.gridItems = new HomeGridItemView[]{vv11, vv12, vv13, vv21, vv22, vv23};

		this.booksLayout = ((RelativeLayout) view.findViewById(R.id.rl_books));
        this.bannerFlipper = ((ViewFlipper) view.findViewById(R.id.vf_banner));
        this.broadcastImage = ((ImageView) view.findViewById(R.id.iv_broadcast));
        //加载动画
        this.broadcastImage.setImageResource(R.drawable.speaker_animlist);
		// The cast holds only because the resource set just above is an animation list; the
		// animation is started and stopped in onWindowFocusChanged.
		this.speakerAnimation = ((AnimationDrawable) this.broadcastImage.getDrawable());

        view.findViewById(R.id.rl_do_confirm_parent).setOnClickListener(this);

        this.redPointText = ((TextView) view.findViewById(R.id.tv_red_point));

        ((TextView) view.findViewById(R.id.tv_activity_exchange)).setOnClickListener(this);//积分兑换
        view.findViewById(R.id.tv_receipt_list).setOnClickListener(this);//收据列表
        view.findViewById(R.id.tv_qr_code).setOnClickListener(this);//二维码
    }

    //停止滚动
    public void stopFlipping() {
        //滚动容器存在且正在滚动
        if (this.bannerFlipper != null && this.bannerFlipper.isFlipping()) {
            this.bannerFlipper.stopFlipping();
			LogUtils.logInfo(tag, "ViewFlipper is Stopped");

            // Removing the children means a later startFlipping has nothing to show until setBooks
            // fills the flipper again.
            this.bannerFlipper.removeAllViews();
        }
    }

    //首页获取信息后更新
    public void updateHomeInfo(PHomeEntity entity) {
        // A null entity leaves the header unchanged.
        if (entity != null) {

            //待确认
            if (entity.un_book_nums > 0) {
                this.redPointText.setVisibility(View.VISIBLE);

                //未确认条数
                String numStr = "";
                // Counts above 99 are capped for the badge, so 150 shows 99+ while 7 shows 7;
                // appending the int to the empty string turns it into text.
                if (entity.un_book_nums > 99) {
                    numStr = "99+";
                } else {
                    numStr += entity.un_book_nums;
                }
                this.redPointText.setText(numStr);
            } else {
                this.redPointText.setVisibility(View.GONE);
            }

            //待确认预约
            if (entity.todo_books != null && entity.todo_books.size() > 0) {
                // setBooks discards and rebuilds all flipper children, so repeated updates do not
                // stack entries.
                this.setBooks(entity.todo_books);
                this.booksLayout.setVisibility(View.VISIBLE);
            } else {

                // Only the cached list is cleared here; the flipper keeps whatever children it
                // had, hidden together with booksLayout.
                this.books = null;
                this.booksLayout.setVisibility(View.GONE);
            }

        }
    }

    //开始滚动
    public void startFlipping() {
        //滚动容器存在且没有在滚动中
        if (this.bannerFlipper != null && !this.bannerFlipper.isFlipping()) {
            // Guarded so repeated calls do not restart an animation that is already running.
            this.bannerFlipper.startFlipping();
			LogUtils.logInfo(tag, "ViewFlipper is Started");

        }
    }

    //各个监听器
    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely until setIHomeHeaderListener supplies a listener.
        if (this.headerListener == null)
            return;
        if (v.getId() == R.id.rl_do_confirm_parent)
            this.headerListener.onDoConfirm();// 待确认
        else if (v.getId() == R.id.tv_activity_exchange)
            this.headerListener.onActivityExchange();// 积分兑换
        else if (v.getId() == R.id.tv_receipt_list)
            this.headerListener.onReceiptList();// 收据列表
        else if (v.getId() == R.id.tv_qr_code)
            this.headerListener.onQrCode();// 二维码
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // The speaker animation runs only while the window has focus and stops when it loses it.
        if (this.speakerAnimation != null) {
            if (hasFocus) {
                this.speakerAnimation.start();// 开始动画
            } else {
				LogUtils.logInfo(tag, "animationDrawable is stop");

                this.speakerAnimation.stop();// 停止动画
            }
        }
    }

	public void setAdRollviewData(Context context, List<PHomeAdItemEntity> data) {
		// The banner gets both the page views built from the ads and the raw ad list.
		bannerView.setBannerData(BannerAdapterFactory.createPages(context, data), data);

	}

    public void setBooks(List<PHomeBooksEntity> books) {
        this.books = books;

        //删除滚动容器所有view
        this.bannerFlipper.removeAllViews();

        View view;

        // books must be non-null; updateHomeInfo calls this only with a non-empty list. One view
        // is added per booking, each filling the flipper through match-parent params (-1, -1).
        for (int i = 0; i < books.size(); i++) {
            view = this.createBookView(books.get(i));

            this.bannerFlipper.addView(view, new ViewFlipper.LayoutParams(-1, -1));
        }
    }

    public void setIHomeHeaderListener(HomeGridListener listener) {
        this.headerListener = listener;
    }

	public void setIPageListener(IndexPairAdapter listener) {
		// Can be set at any time, because innerPageListener reads this field on every page event.
		this.pageListener = listener;
	}

	private IndexPairAdapter innerPageListener = new IndexPairAdapter() {
		@Override
		public void onIndexFirst(int index) {
			if (pageListener != null) {
				pageListener.onIndexFirst(index);
			}
		}

		@Override
		public void onIndexSecond(int index) {

		}
	};

    public void setInfo(List<Integer> indexList) {
        int primay = 0;

        int width = DeviceUtil.screenWidth;
        if (width != 0) {
			int padding = (int)getContext().getResources().getDimension(R.dimen.common_left_margin);
			primay = (int)((width - padding * 3) / 2 / 2.2);

        }

        // A null list leaves every tile as it was.
        if (indexList != null) {
	        for (int i = 0; i < gridItems.length; i++) {
		        // Slots past the end of the list get type -1, which matches no case in
		        // HomeGridItemView.setInfo, so they show no icon or title; for a list [1, 5, 3],
		        // slots 0 to 2 take types 1, 5 and 3 and slots 3 to 5 take -1.
		        if (i < indexList.size()) {
			        int index = indexList.get(i);

			        HomeGridItemView item = gridItems[i];

			        item.setInfo(i, index);
			        // Only slots given a real value get a click listener.
			        item.setIHomeGridListener(gridListener);
		        } else {
			        gridItems[i].setInfo(i, -1);
		        }
	        }
        }
    }

	private IndexCallback gridListener = new IndexCallback() {
		@Override
		public void onIndexSelected(int index) {
			if(headerListener != null) {
				// The value passed on is the tile's type from indexList, not its position in the
				// grid.
				headerListener.onGridItemClick(index);
			}
		}
	};
}
