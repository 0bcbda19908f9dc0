package app.niska.core;

import app.binding.BindingHolder;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource ids to generated bindings. Only one layout is registered here; collectDependencies() supplies
 * the further mapper returned alongside this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_N4SKINSTRUCTIONS = 1;

    /**
     * Values start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
     * treats 0 as "not handled".
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(2131558520, LAYOUT_N4SKINSTRUCTIONS);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case  LAYOUT_N4SKINSTRUCTIONS: {
                    if ("layout/n4sk_instructions_0".equals(tag)) {
                        // Gathers 13 views from the hierarchy into one array. Index 0 is the root
                        // CardView; the fixed indices read below must stay in step with the
                        // layout.
                        Object[] views = ViewDataBinding.mapBindings(view, 13, null, BindingHolder.viewsWithIds);
                        ImageView firstImage = (ImageView) views[10];
                        ImageView secondImage = (ImageView) views[6];
                        ImageView thirdImage = (ImageView) views[7];
                        TextInputLayout inputLayout = (TextInputLayout) views[4];
                        TextInputEditText inputText = (TextInputEditText) views[11];
                        Guideline firstGuideline = (Guideline) views[8];
                        Guideline secondGuideline = (Guideline) views[9];
                        ImageView fourthImage = (ImageView) views[3];
                        TextView firstText = (TextView) views[2];
                        Button firstButton = (Button) views[12];
                        Button secondButton = (Button) views[5];
                        TextView secondText = (TextView) views[1];
                        BindingHolder binding = new BindingHolder(view, firstImage, secondImage, thirdImage, inputLayout, inputText, fourthImage, firstText, firstButton, secondButton, secondText);
                        // -1L sets every dirty-flag bit.
                        binding.dirtyFlags = -1L;
                        // The layout tags were only needed to identify this layout; they are
                        // cleared on the bound views.
                        binding.firstImage.setTag(null);
                        binding.secondImage.setTag(null);
                        binding.thirdImage.setTag(null);
                        binding.inputText.setTag(null);
                        ((CardView) views[0]).setTag(null);
                        binding.fourthImage.setTag(null);
                        binding.firstButton.setTag(null);
                        binding.secondButton.setTag(null);
                        binding.setRootTag(view);
                        binding.executePendingBindings();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for n4sk_instructions is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
    @Override
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
