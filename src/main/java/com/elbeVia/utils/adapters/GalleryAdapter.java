/*
 * Shows a list of PictureGson as ViewPager pages, each inflated from pageLayout as a
 * PictureLayout. Each page's view is tagged with its picture, and the same picture object is the
 * key returned by instantiateItem. destroyItem, isViewFromObject and resetView all find views
 * through that tag. adjustSize fits several fixed-width pages across the pager and sets its
 * height, and getItemPosition forces every page to be rebuilt on notifyDataSetChanged.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elbeVia.R;
import com.elbeVia.gsonModels.userModule.PictureGson;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.PictureLayout;

import java.util.Objects;

import java.util.Iterator;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {
    private final Context context;
    private final int defaultImage, pageLayout;
    private List<PictureGson> pictures;
    /**
     * Passed to each page when it is created, so pages created before it is set keep the value
     * passed at that time.
     */
    OnPictureClickListener onPictureClickListener;
    private final boolean isFullScreen, showPictureStatus;
    /**
     * Set by adjustSize and read by the touch listener to decide whether swiping is blocked.
     */
    private int visiblePages;

    /**
     * The fraction of the pager width given to each page, returned by getPageWidth.
     */
    private float pageWidth = 1.0f;
    private final float aspectRatio = 1.0f;

    //120dp in pixels
    private final int pageWidthPixels = Util.dpToPx(120);

    public GalleryAdapter(Context context, List<PictureGson> pictures, int defaultImage,
                          int pageLayout, boolean isFullScreen, boolean showPictureStatus){
        // Only the application context is kept; it is used to build status strings.
        this.context = context.getApplicationContext();
        this.pictures = pictures;
        this.defaultImage = defaultImage;
        this.isFullScreen = isFullScreen;
        this.showPictureStatus = showPictureStatus;
        this.pageLayout = pageLayout;
    }

    /**
     * Replaces, in place, the first picture whose pictureId matches each non-null new picture; new
     * pictures with no match are ignored. Inserting at i and then removing i + 1 amounts to a set
     * at i. No change notification is sent.
     */
    public void changePictures(PictureGson[] newPictures){
        for (PictureGson newPicture: newPictures) {
            if (newPicture != null) {
                int currentsize = pictures.size();
                for (int i = 0; i < currentsize; i++){
                    PictureGson oldPicture = pictures.get(i);
                    if (oldPicture != null && Objects.equals(oldPicture.pictureId, newPicture.pictureId)) {
                        pictures.add(i, newPicture);
                        pictures.remove(i + 1);
                        break;
                    }
                }
            }
        }
    }

    public List<PictureGson> getPictures(){
        return pictures;
    }

    public PictureGson getPicture(int position){
        return pictures.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pagerPictureView;

        pagerPictureView = LayoutInflater.from(container.getContext())
                .inflate(pageLayout, container, false);

        PictureGson picture = pictures.get(position);

        ((PictureLayout)pagerPictureView). init(picture.pictureId,
                picture.pictureUrlProfileSliderDisplay, defaultImage,
                showPictureStatus ? translatePictureStatus(context, picture, false) : null,
                getPictureStatusBackground(picture), onPictureClickListener);

        pagerPictureView.setTag(picture);
        container.addView(pagerPictureView);
        // The picture, not the view, is the page key, which matches the tag set above.
        return picture;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        View view = container.findViewWithTag(object);
        if (view != null) container.removeView(view);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison: the page matches only the exact picture object used as its tag.
        return object == view.getTag();
    }

    public static int getPictureStatusBackground(PictureGson picture){
        // Declined pictures get a distinct badge colour; any other status, including null, gets
        // the default one.
        return "declined".equals(picture.pictureStatus) ? R.color.declined_picture_status_badge :R.color.picture_status_badge;
    }

    /**
     * Returns null for a null or unknown status. With withTitle, a declined picture gets a second
     * line holding the rejection label.
     */
    public static String translatePictureStatus(Context context, PictureGson picture, boolean withTitle){
        if (picture.pictureStatus == null)
            return null;

        String text;
        switch (picture.pictureStatus){
            case "new":
                text = context.getString(R.string.picture_status_new);break;
            case "declined":
                StringBuilder builder = new StringBuilder();
                builder.append(context.getString(R.string.picture_status_declined_deleted));

                if (withTitle){
                    builder.append("\n");
                    builder.append(context.getString(R.string.approve_status_reason, picture.rejectLabel));
                }
                text = builder.toString();
                break;
            default:
                text = null;
        }
        return text;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    public void addPicture(PictureGson pictureGson){
        pictures.add(pictureGson);
    }

    /**
     * Removes only the first picture with the given id; calling equals on pictureId means it must
     * not be null. No change notification is sent.
     */
    public void removePicture(String pictureId){
        Iterator<PictureGson> iterator = pictures.iterator();
        while (iterator.hasNext()){
            if (pictureId.equals(iterator.next().pictureId)){
                iterator.remove();
                break;
            }
        }
    }

    public void setOnPictureClickListener(OnPictureClickListener listener){
        this.onPictureClickListener = listener;
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    /**
     * Reads the pager's measured width, so before layout the width is 0, visiblePages rounds to 0
     * and the single-page branch is taken.
     */
    public void adjustSize(ViewPager viewPager){
        if (isFullScreen){
            pageWidth = 1.0f;
        } else {
            int padding = viewPager.getPaddingLeft() + viewPager.getPaddingRight();
            int maxSizeWithPadding = viewPager.getWidth() - padding;

            //margin make space among pages
            int margin = viewPager.getPageMargin();

            //number of pages of the base width that fit into the available width
            visiblePages = Math.round((float) maxSizeWithPadding / (pageWidthPixels + margin));

            //no space for current page, force it to fill available size
            if (visiblePages < 1){
                pageWidth = 1.0f;

                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                //minimum width & height
                int maxOrMinSize = Math.min(maxSizeWithPadding, pageWidthPixels);

                // Height is the smaller of the available width and the base page width, times the
                // aspect ratio, plus vertical padding.
                int menuHeight = (int)(maxOrMinSize * aspectRatio) + viewPager.getPaddingTop() + viewPager.getPaddingBottom();
                layoutParams.height = menuHeight;
                viewPager.setLayoutParams(layoutParams);
            } else {
                //total space used by the visible pages and the margins between them
                int totalSizeOfMenu = pageWidthPixels*visiblePages + (visiblePages - 1)*margin;
                //we have free space, resize it as visible pages number define size
                int diffSize = maxSizeWithPadding - totalSizeOfMenu;
                // Continuing the example: 3 * 240 + 2 * 10 = 740, so diffSize is -40, which
                // integer division turns into -13 per page. The page is 227 px and pageWidth is
                // 227 / 700, about 0.32. Rounding up can make diffSize negative, shrinking the
                // pages.
                float resizePageWith = pageWidthPixels + diffSize/visiblePages;
                this.pageWidth = resizePageWith/maxSizeWithPadding;

                if (getCount() > 0) {
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    int menuHeight = (int) (resizePageWith * aspectRatio) + viewPager.getPaddingTop() + viewPager.getPaddingBottom();
                    layoutParams.height = menuHeight;
                    viewPager.setLayoutParams(layoutParams);
                    Util.showYAnimated(viewPager);
                } else if (!isFullScreen)
                    Util.hideYAnimated(viewPager);

                //keep half of the visible pages, rounded down, loaded off screen
                viewPager.setOffscreenPageLimit((visiblePages & ~1) / 2);

                //multiple visible pages
                if (visiblePages > 1) {
                    //disable scrolling
                    viewPager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Consumes move events while every picture fits on screen, blocking
                            // the swipe. The count is read at touch time, so adding pictures
                            // re-enables scrolling.
                            return getCount() <= visiblePages && event.getAction() == MotionEvent.ACTION_MOVE;
                        }
                    });
                }
            }
        }
    }

    public void resetView(ViewPager viewPager, int position){
        // Looks up the page view through its picture tag and resets it if it is a PictureLayout.
        View currentView = viewPager.findViewWithTag(pictures.get(position));
        if (currentView instanceof PictureLayout)
            ((PictureLayout) currentView).reset();
    }

    public void setPictures(List<PictureGson> pictureGsonNew) {
        this.pictures = pictureGsonNew;
        // Combined with POSITION_NONE, this notification drops and recreates every page for the
        // new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on each change.
        return POSITION_NONE;
    }

    public interface OnPictureClickListener {
        void onPictureClick(String pictureId);
    }
}
