/*
 * Feeds a RecyclerView with news items and, optionally, a block of comment rows placed ahead of
 * them. Each item's layout resource id doubles as its view type. getNewsBeanLayoutType maps a
 * bean's list_type and a few flags to a layout. getViewHolder turns that type back into a matching
 * holder and hands it this adapter plus the current margin and DiFangHao flags. onBindViewHolder
 * then picks the bean or comment for a position and calls the holder's bindData. Comment rows take
 * the first getCommentSize() positions, so every news lookup subtracts that count from the adapter
 * position.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.NewsConstants;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.NewsCommonUtils;

import java.util.List;

/**
 * The base class's getData() list holds only the news beans; comments live in this class and are
 * counted on top of them.
 */
public class NewsBeanListAdapter extends BaseRecyclerAdapter<NewsBean,NewsBeanViewHolder> {
    //不同的布局
    static final int noPic = R.layout.news_item_news_list_no_pic;
    static final int singlePic = R.layout.news_item_news_list_single_pic;
    /**
     * Copied into each holder when getViewHolder creates it, so changing it later reaches only
     * holders created afterwards.
     */
    public boolean forceNoShowDiFangHao;
    static final int singlePic_leftPic = R.layout.news_item_news_list_single_pic_left_pic;
    static final int twoPic =R.layout.news_item_news_list_two_pic;
    static final int threePic = R.layout.news_item_news_list_three_pic;
    static final int fourPic = R.layout.news_item_news_list_four_pic;
    static final int horizontalLayout = R.layout.news_item_news_list_horizontal_layout;
    static final int horizontalLayout_more_item = R.layout.news_item_news_list_horizontal_layout_more_item;
    static final int horizontalLayout_recommendLoop = R.layout.news_item_news_list_horizontal_recommend_loop;
    static final int horizontalLayout_viewpager = R.layout.news_item_news_list_horizontal_layout_viewpager_more_item;
    static final int singleTopicPic =R.layout.news_item_news_list_single_topic;
    static final int singleBigPic = R.layout.news_item_news_list_single_big_pic;
    static final int news_activity = R.layout.news_item_news_list_single_activity;
    public static final int singleLive =R.layout.news_item_news_list_single_live;
    static final int singleVideo = R.layout.news_item_news_list_single_video;
    static final int singleVideoAlbum = R.layout.news_item_news_list_single_videoalbum;
    private static final int news_detail_comment_header = R.layout.news_layout_news_detail_comment_header;
    private static final int news_detail_comment_empty = R.layout.news_layout_news_detail_comment_empty;
    private static final int news_detail_comment = R.layout.news_item_news_comment;
    public static final int news_single_localNumberMore = R.layout.news_item_news_localnumber_more;
    public static final int news_single_localNumberMore_Classifications = R.layout.news_item_news_localnumber_recommended_classification;
    public static final int news_LooperVertical_layout = R.layout.news_item_news_looper_vertical_layout;//无序广告
    public static final int news_LooperVertical_layout_Marquee = R.layout.news_item_news_looper_vertical_marqee_layout;//无序广告
    public static final int news_video_list_layout = R.layout.news_item_news_video_list_horizontal_layout;
    public static final int news_banner_layout = R.layout.news_header_newstab;
    public static final int news_LocalNumberMore_Recommend = R.layout.news_item_recommend_localnumber;
    /**
     * One pool shared by the inner RecyclerViews of every horizontalLayout holder, so their child
     * views can be recycled across rows instead of being inflated per row.
     */
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private OnItemClickListener itemClickListener; //item点击监听
    private List<NewsCommentBean> comments; //评论数据
    private boolean hasComment; //是否需要显示评论
    private long commentNum; //评论数量
    /**
     * Given to the header holder, the empty-placeholder holder and each comment holder in
     * getViewHolder.
     */
    private NewsCommentHeaderViewHolder.OnSaySomethingClickListener onSaySomethingClickListener;
    /**
     * 单图布局类型，取自资源配置
     */
    private final int singleType;
    /**
     * Returns the layout id used as the view type for a bean. The recommend-header case returns
     * the NewsConstants value itself, which getViewHolder checks separately. A null bean, or any
     * list_type not matched below, falls back to noPic. Example: list_type 110 with cycle_carousel
     * true gives horizontalLayout_recommendLoop, and with false gives horizontalLayout_viewpager.
     */
    public static int getNewsBeanLayoutType(NewsBean bean){
        if(bean!=null){
            if(bean.list_type==NewsConstants.LIST_TYPE_RECOMMEND_HEADER){
                return NewsConstants.LIST_TYPE_RECOMMEND_HEADER;
            }else if(bean.list_type==110){
                if(bean.cycle_carousel){//循环滚动
                    return horizontalLayout_recommendLoop;
                }else{
                    return horizontalLayout_viewpager;
                }
            }else if(bean.list_type==5){
                return horizontalLayout;
            }else if(bean.list_type==1210){
                return news_single_localNumberMore;
            }else if(bean.list_type==1220){
                return news_single_localNumberMore_Classifications;
            }else if(bean.list_type==112){//轮播栏目-->无序广告
                if(bean.banner_style == 0) {//  0 = 循环播放
                    return news_LooperVertical_layout;
                }else{//              1 = 垂直翻页
                    return news_LooperVertical_layout_Marquee;
                }
            }else if(bean.list_type==220){//视频列表
                return news_video_list_layout;
            }else if(bean.list_type==113){//banner
                return news_banner_layout;
            }else if(bean.list_type==1222){//荐地方号
                return news_LocalNumberMore_Recommend;
            }
            else{
                //采用已有的布局规则进行绘制
                if(bean.list_type==2){
                    // Read from resources on every call. A configured value of 2 switches ordinary
                    // single-picture items to the left-picture layout; any other value keeps
                    // singlePic.
                    if(XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_listType_singlePicType) == 2){
                        return singlePic_leftPic;
                    }
                    return singlePic;
                }else if(bean.list_type==3){
                    // Pads list_pics with empty strings up to three, so the three-picture holder
                    // finds three entries: one picture gets two blanks, two pictures get one. The
                    // bean is changed in place, so a later call sees size 3 and adds nothing. An
                    // empty or longer list is left as is, and list_pics must be non-null here.
                    if(bean.list_pics.size()==1){
                        bean.list_pics.add("");
                        bean.list_pics.add("");
                    }else if(bean.list_pics.size()==2){
                        bean.list_pics.add("");
                    }
                    return threePic;
                }else if(bean.list_type==6){
                    return fourPic;
                }else if(bean.list_type==104){
                    return singleTopicPic;
                }else if(bean.list_type==106){
                    return news_activity;
                }else if(bean.list_type==107){
                    return singleLive;
                }else if(bean.list_type==108){
                    return singleVideo;
                }else if(bean.list_type==111){
                    return singleVideoAlbum;
                }else if(bean.list_type==4){
                    return singleBigPic;
                }else{
                    return noPic;
                }
            }

        }
        return NewsBeanListAdapter.noPic;
    }
    public void setForceNoShowDiFangHao(boolean forceNoShowDiFangHao) {
        this.forceNoShowDiFangHao = forceNoShowDiFangHao;
    }

    /**
     * Reads the single-picture type once from the given context's resources; the static
     * getNewsBeanLayoutType reads the same resource on its own.
     */
    public NewsBeanListAdapter(Context context) {
        super();
        singleType =  context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    public NewsBeanListAdapter(Context context,List<NewsBean> datas) {
        super(datas, 0);
        singleType =  context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    /**
     * Only stored here. The header holder receives it at creation and again on each bind, so the
     * new count shows once the header row is rebound.
     */
    public void setCommentNum(long commentCount) {
        commentNum = commentCount;
    }

    /**
     * Both values change getItemCount and how positions are split between comments and news, so
     * the adapter must be refreshed afterwards. With hasComment false, no comment rows appear even
     * when a list is given.
     */
    public NewsBeanListAdapter setComment(List<NewsCommentBean> comments, boolean hasComment) {
        this.comments = comments;
        this.hasComment = hasComment;
        return this;
    }

    public NewsBeanListAdapter setOnSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        this.onSaySomethingClickListener = listener;
        return this;
    }

    /***
     * 获取评论布局数量,有评论和没评论两种
     */
    private int getCommentSize() {
        // Example: hasComment with three comments gives 4 (the header plus three rows). A null or
        // empty list gives 2 (the header plus the empty placeholder). Without hasComment the
        // result is 0.
        if (!hasComment) {
            return 0;
        }
        // 没评论时是评论头部加一行空评论
        if (NewsCommonUtils.isListEmpty(comments)) {
            return 2;
        }
        return 1 + comments.size();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getCommentSize();
    }

    private boolean isFirstNeedRadios = false;
    /**
     * When true, onBindViewHolder gives a news item at adapter position 0 a first-item background
     * and every other news item the plain bordered one.
     */
    public NewsBeanListAdapter setFirstNeedRadios(boolean isFirstNeedRadios){
        this.isFirstNeedRadios=isFirstNeedRadios;
        return this;
    }
    /**
     * Replaces the base onItemClickListener for the horizontal holders below; while this is null
     * those holders fall back to the base listener.
     */
    public NewsBeanListAdapter setOnHorizontalLayoutClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        int commentSize = getCommentSize();
        // Positions below commentSize are comment rows. Position 0 is the header, and the rest are
        // either the single empty row or one row per comment. Example: with three comments,
        // positions 1 to 3 are news_detail_comment and position 4 maps to news index 0.
        if (position < commentSize) {
            if (position == 0) {
                return news_detail_comment_header;
            }
            if (NewsCommonUtils.isListEmpty(comments)) {
                return news_detail_comment_empty;
            }
            return news_detail_comment;
        }
        NewsBean bean = getData().get(position - commentSize);
        return getNewsBeanLayoutType(bean);
    }

    @Override
    protected NewsBeanViewHolder getViewHolder(View itemView,int viewType) {
        // Maps each view type back to its holder class, and several types share
        // NewsSinglePicViewHolder. A type that matches no branch leaves null and skips the shared
        // setup below.
        NewsBeanViewHolder viewHolder=null;
        if (viewType == news_detail_comment) {
            viewHolder= new NewsCommentViewHolder(itemView, viewType).setListener(onSaySomethingClickListener);
        }else  if (viewType == news_detail_comment_header) {
            viewHolder= new NewsCommentHeaderViewHolder(itemView, viewType,commentNum).setListener(onSaySomethingClickListener);
        }else  if (viewType == news_detail_comment_empty) {
            // The empty placeholder reuses the header holder class with a count of -1.
            viewHolder= new NewsCommentHeaderViewHolder(itemView, viewType,-1L).setListener(onSaySomethingClickListener);
        }else  if (viewType ==horizontalLayout) {
            // The nested RecyclerView of this holder joins the shared viewPool.
            viewHolder= new NewsHorizontalLayoutViewHolder(itemView,viewType).setOnItemClickListener(itemClickListener==null?onItemClickListener:itemClickListener);
            ((NewsHorizontalLayoutViewHolder) viewHolder).xrv_item_news.setRecycledViewPool(viewPool);
        }else  if (viewType ==horizontalLayout_more_item) {
            viewHolder= new NewsHorizontalLayoutMoreItemViewHolder(itemView,viewType).setOnItemClickListener(itemClickListener==null?onItemClickListener:itemClickListener);
        }else  if (viewType == horizontalLayout_recommendLoop) {
            viewHolder= new NewsHorizontalLayoutRecommendViewHolder(itemView,viewType).setOnItemClickListener(itemClickListener==null?onItemClickListener:itemClickListener);
        }
        else  if (viewType == horizontalLayout_viewpager) {
            viewHolder= new NewsHorizontalViewPagerViewHolder(itemView,viewType).setOnItemClickListener(itemClickListener==null?onItemClickListener:itemClickListener);
        }
        else if (viewType == noPic) {
            viewHolder=new NewsNoPicViewHolder(itemView,viewType);
        } else if (viewType == singlePic) {
            viewHolder= new NewsSinglePicViewHolder(itemView,viewType);
        } else if (viewType == singlePic_leftPic) {
            viewHolder=new NewsSinglePicViewHolder(itemView,viewType);
        }else if (viewType == news_single_localNumberMore) {
            viewHolder=new NewsLocalNumberMoreViewHolder(itemView,viewType);
        }else if (viewType == news_single_localNumberMore_Classifications) {
            viewHolder=new NewsLocalNumberMoreClassificationsViewHolder(itemView,viewType);
        } else if (viewType == singleLive) {
            viewHolder= new NewsSinglePicViewHolder(itemView,viewType);
        } else if (viewType == singleVideo) {
            viewHolder= new NewsVideoSinglePicViewHolder(itemView,viewType);
        } else if (viewType == singleVideoAlbum) {
            viewHolder=new NewsSinglePicViewHolder(itemView,viewType);
        } else if (viewType == twoPic) {
            viewHolder=  new NewsTwoPicViewHolder(itemView,viewType);
        } else if (viewType == threePic) {
            viewHolder= new NewsThreePicViewHolder(itemView,viewType);
        } else if (viewType == fourPic) {
            viewHolder=  new NewsFourPicViewHolder(itemView,viewType);
        }else if(viewType == singleTopicPic){
            viewHolder=  new NewsSinglePicViewHolder(itemView,viewType);
        }else  if (viewType == NewsConstants.LIST_TYPE_RECOMMEND_HEADER) {
            viewHolder=  new NewsRecommendHeaderViewHolder(itemView,viewType);
        }else if(viewType == news_activity){
            viewHolder= new NewsActivitySinglePicViewHolder(itemView,viewType);
        }
        else if(viewType == news_LooperVertical_layout){
            viewHolder= new NewsLooperVerticalViewHolder(itemView,viewType);
        }
        else if(viewType == news_LooperVertical_layout_Marquee){
            // Unlike the horizontal holders above, this one always receives the base listener, not
            // itemClickListener.
            viewHolder= new NewsLooperVerticalMarqueeViewHolder(itemView,viewType).setOnItemClickListener(onItemClickListener);
        }
        else if(viewType == news_video_list_layout){
            viewHolder= new NewsVideoHorizontalLayoutViewHolder(itemView,viewType);
        }
        else if(viewType == news_banner_layout){
            viewHolder= new NewsBannerViewHolder(itemView,viewType);
        }else if(viewType == news_LocalNumberMore_Recommend){
            // Takes whatever onAttentionClickListener is set at this moment; setting it later does
            // not reach holders already created.
            viewHolder= new NewsRecommendLocalNumberViewHolder(itemView,viewType).setOnAttentionClickListener(onAttentionClickListener);
        }
        else  if (viewType == singleBigPic) {//单大图型
            viewHolder=  new NewsSingleBigPicViewHolder(itemView,viewType);
        }
        // Each holder built here gets this adapter and the current values of the margin and
        // DiFangHao flags.
        if(viewHolder!=null){
            viewHolder.setAdapter(this);
            viewHolder.setForceNoShowDiFangHao(forceNoShowDiFangHao);
            viewHolder.setItemMargin(isSetLeftAndRightMargin);
        }
        return viewHolder;
    }

    public void setOnAttentionClickListener(OnAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    OnAttentionClickListener onAttentionClickListener;

    public interface OnAttentionClickListener{
        void onClick(View view);
    }
    /**
     * Left empty: binding happens in the onBindViewHolder override below, which calls
     * holder.bindData itself.
     */
    @Override
    protected void setViewData(NewsBeanViewHolder holder, NewsBean data,int position) {
    }
    //是否设置左右间距
    boolean isSetLeftAndRightMargin;
    /**
     * Read by each holder at creation, and on every bind for backgrounds and divider heights.
     */
    public void setItemMargin(boolean isSetLeftAndRightMargin){
        this.isSetLeftAndRightMargin=isSetLeftAndRightMargin;
    }
    @Override
    public void onBindViewHolder(NewsBeanViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder == null) {
            return;
        }
        // Stores the adapter position on the item view under xsb_view_tag_item_position.
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        int itemViewType = holder.getItemViewType();
        // The header is given commentNum on every bind, so a count set after creation still
        // appears.
        if (itemViewType == news_detail_comment_header) {//评论头部
            if (holder instanceof NewsCommentHeaderViewHolder) {
                ((NewsCommentHeaderViewHolder) holder).setComment_count_general(commentNum);
            }
        }

        NewsBean bean = null;
        NewsCommentBean commentBean = null;
        // Inside the comment block, position 0 and the empty placeholder leave both bean and
        // commentBean null. Comment rows use position - 1 because the header takes slot 0. Outside
        // the block, the news index is position minus the comment count.
        if (hasComment && position < getCommentSize()) {
            if (position != 0 && !NewsCommonUtils.isListEmpty(comments))
                commentBean = comments.get(position - 1);
        } else {
            bean = getData().get(position - getCommentSize());
        }
        if(null!=bean){
            //设置第一item是否圆角
            if(isFirstNeedRadios){
                // Position 0 is a news bean only when no comment rows come before it. The
                // local-number classification layout has its own first-item background.
                holder.itemView.setBackgroundResource(position == 0 ?(holder.getItemViewType()==news_single_localNumberMore_Classifications?R.drawable.news_bg_news_list_first_localnumber_recommend: R.drawable.news_bg_news_list_first): R.drawable.bg_list_item_white_border);
            }
            // Runs after the isFirstNeedRadios step, so when both flags are set these backgrounds
            // win, including the one for the last row.
            if(isSetLeftAndRightMargin){
                if(position==0){
                    holder.itemView.setBackgroundResource(holder.getItemViewType()==news_single_localNumberMore_Classifications?R.drawable.news_bg_news_list_first_localnumber_recommend: R.drawable.news_bg_news_list_first);
                }else if(position==getItemCount()-1){
                    holder.itemView.setBackgroundResource( R.drawable.news_bg_news_list_last);
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.bg_list_item_white_border);
                }
                // The bottom divider collapses to height 0 on the last row and otherwise takes
                // xsb_view_lineHeight. setLayoutParams is called again so the new height is laid
                // out.
                View view=holder.itemView.findViewById(R.id.view_line);
                if(null!=view){
                    if(position==getItemCount()-1){
                        view.getLayoutParams().height= 0;
                    }else{
                        view.getLayoutParams().height=(int)XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.xsb_view_lineHeight);
                    }
                    view.setLayoutParams(view.getLayoutParams());
                }
                // The same rule applies to the vertical line of topic items, using
                // singleTopicLineHeight.
                View view2=holder.itemView.findViewById(R.id.viewTopicLine);
                if(null!=view2){
                    if(position==getItemCount()-1){//新闻专题小图右边竖线
                        view2.getLayoutParams().height=0;
                    }else{
                        view2.getLayoutParams().height=(int)XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.singleTopicLineHeight);
                    }
                    view2.setLayoutParams(view2.getLayoutParams());
                }
            }

        }
        //判断评论不评论
        if (itemViewType == news_detail_comment) {
            // Comment rows bind their NewsCommentBean. Every other row binds bean, including the
            // header and the empty placeholder, for which bean is null.
            holder.itemView.setTag(R.id.xsb_view_tag_item, commentBean);
            holder.bindData(position, commentBean);
        } else {
            holder.itemView.setTag(R.id.xsb_view_tag_item, bean);
            holder.bindData(position,bean);
        }
    }

    /**
     * Indexes the data list directly, so the argument is a news index. It differs from the adapter
     * position by getCommentSize() while comments are shown.
     */
    public NewsBean getNewsBean(int position) {
        return getData().get(position);
    }

    @Override
    public void onItemClick(View view) {
        // Only delegates to the base class.
        super.onItemClick(view);
    }
}
