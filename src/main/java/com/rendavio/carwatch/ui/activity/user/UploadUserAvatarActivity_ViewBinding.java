/*
 * Binds the avatar ImageView of UploadUserAvatarActivity from the source view when it is
 * constructed; findRequiredViewAsType throws if the id is missing or the view has the wrong type.
 * unbind only drops the target reference, and a second call throws.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class UploadUserAvatarActivity_ViewBinding implements Unbinder {

    public UploadUserAvatarActivity target;

    public UploadUserAvatarActivity_ViewBinding(
        UploadUserAvatarActivity target, View source
    ){
        super();
        this.target = target;
        target.avatarImageView =
            Utils.findRequiredViewAsType(source, R.id.avatar_ImageView_UploadUserAvatarActivity, "field 'avatarImageView'",
                ImageView.class);
    }

    @Override
    public void unbind(){
        if(this.target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
    }

}
