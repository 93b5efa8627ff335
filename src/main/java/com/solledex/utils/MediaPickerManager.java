/*
 * Runs image and video picking through the multipicker library and turns the results into EventBus
 * events. Picking is done in two steps: an on...Selected method builds a picker and launches it,
 * then the activity's result is passed to handleActivityResult, which submits the data to the
 * picker that matches the request code. Camera picks keep the path returned at launch in
 * mPickerPath, which the camera pickers need to read the capture back. Chosen media comes back
 * through the callbacks as a MediaEvent posted to the default EventBus, where subscribers check
 * getType to see which list is filled.
 */
package com.solledex.utils;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.CameraVideoPicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.VideoPicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaPickerManager implements ImagePickerCallback, VideoPickerCallback {

    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    private final Activity mActivity;

    private CameraImagePicker mCameraImagePicker;
    private ImagePicker mImagePicker;

    private CameraVideoPicker mCameraVideoPicker;
    private VideoPicker mVideoPicker;
    /**
     * Path returned when a camera pick starts; image and video camera picks share it, so the
     * latest one overwrites it. It lives only in this instance.
     */
    private String mPickerPath;

    public MediaPickerManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Ignores cancelled or failed results and unknown request codes. If the matching picker field
     * is null, for example on an instance that never launched a pick, a new picker is built. For
     * camera requests the new picker gets mPickerPath, which is null unless a camera pick started
     * on this instance.
     */
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Picker.PICK_IMAGE_CAMERA: {
                    if (mCameraImagePicker == null) {
                        mCameraImagePicker = new CameraImagePicker(mActivity, mPickerPath);
                        mCameraImagePicker.setImagePickerCallback(this);
                    }
                    mCameraImagePicker.submit(data);
                    break;
                }
                case Picker.PICK_IMAGE_DEVICE: {
                    if (mImagePicker == null) {
                        mImagePicker = new ImagePicker(mActivity);
                        mImagePicker.setImagePickerCallback(this);
                    }
                    mImagePicker.submit(data);
                    break;
                }
                case Picker.PICK_VIDEO_DEVICE: {
                    if (mVideoPicker == null) {
                        mVideoPicker = new VideoPicker(mActivity);
                        mVideoPicker.setVideoPickerCallback(this);
                    }
                    mVideoPicker.submit(data);
                    break;
                }
                case Picker.PICK_VIDEO_CAMERA: {
                    if (mCameraVideoPicker == null) {
                        mCameraVideoPicker = new CameraVideoPicker(mActivity, mPickerPath);
                        mCameraVideoPicker.setVideoPickerCallback(this);
                    }
                    mCameraVideoPicker.submit(data);
                    break;
                }
            }
        }
    }

    /**
     * Always creates a new picker, replacing any earlier one, so the picker later given the result
     * has the same settings as the one that launched.
     */
    public void onImageFromCameraSelected() {
        mCameraImagePicker = new CameraImagePicker(mActivity);
        mCameraImagePicker.setDebugglable(true);
        mCameraImagePicker.setCacheLocation(300);
        mCameraImagePicker.setImagePickerCallback(this);
        mCameraImagePicker.shouldGenerateMetadata(true);
        mCameraImagePicker.shouldGenerateThumbnails(true);
        // The returned path must be kept until handleActivityResult, which passes it to a rebuilt
        // camera picker.
        mPickerPath = mCameraImagePicker.pickImage();
    }

    public void onVideoFromCameraSelected() {
        mCameraVideoPicker = new CameraVideoPicker(mActivity);
        mCameraVideoPicker.setDebugglable(true);
        mCameraVideoPicker.setCacheLocation(300);
        mCameraVideoPicker.setVideoPickerCallback(this);
        mCameraVideoPicker.shouldGenerateMetadata(true);
        mCameraVideoPicker.shouldGeneratePreviewImages(true);
        mPickerPath = mCameraVideoPicker.pickVideo();
    }

    /**
     * Gallery pickers allow multiple selection and return no path, so mPickerPath is left
     * unchanged.
     */
    public void onImageFromGallerySelected() {
        mImagePicker = new ImagePicker(mActivity);
        mImagePicker.shouldGenerateMetadata(true);
        mImagePicker.shouldGenerateThumbnails(true);
        mImagePicker.setImagePickerCallback(this);
        mImagePicker.allowMultiple();
        mImagePicker.setCacheLocation(300);
        mImagePicker.pickImage();
    }

    public void onVideoFromGallerySelected() {
        mVideoPicker = new VideoPicker(mActivity);
        mVideoPicker.shouldGenerateMetadata(true);
        mVideoPicker.shouldGeneratePreviewImages(true);
        mVideoPicker.setVideoPickerCallback(this);
        mVideoPicker.allowMultiple();
        mVideoPicker.setCacheLocation(300);
        mVideoPicker.pickVideo();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        MediaEvent event = new MediaEvent(MEDIA_TYPE_IMAGE);
        event.setImages(list);
        // Only images is set on this event; getVideos stays null.
        EventBus.getDefault().post(event);
    }

    /**
     * Picker errors are ignored, so subscribers get no event when a pick fails.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onVideosChosen(List<ChosenVideo> list) {
        MediaEvent event = new MediaEvent(MEDIA_TYPE_VIDEO);
        event.setVideos(list);
        EventBus.getDefault().post(event);
    }

    /**
     * Event carrying one pick result: type is MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO, and only the
     * matching list is set.
     */
    public static class MediaEvent {
        private List<ChosenImage> images;
        private List<ChosenVideo> videos;
        private int type;

        public MediaEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setImages(List<ChosenImage> images) {
            this.images = images;
        }

        public void setVideos(List<ChosenVideo> videos) {
            this.videos = videos;
        }

        public List<ChosenImage> getImages() {
            return images;
        }

        public List<ChosenVideo> getVideos() {
            return videos;
        }
    }
}
