package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import java.util.LinkedHashMap;

import app.activation2.QrVerifier;
import app.fragment.TransactionRecord;
import androidx.fragment.app.Fragment;

/**
 * The serial check page: the printed serial (11 characters), the product picked from suggestions and a remark. Send
 * looks the serial's record up and shows it on the product page; the form can also ask for a photo of the label and
 * show where the serial is printed.
 */
public final class SerialCheckFragment extends Fragment {
    /** The form's views that its listeners read. */
    public static final class Binding {
        public final NestedScrollView scrollView;
        public final FrameLayout serialLayout;
        public final FrameLayout productLayout;
        public final FrameLayout inputLayout;

        Binding(View root) {
            scrollView = root.findViewById(R.id.scrollView);
            serialLayout = root.findViewById(R.id.serialLayout);
            productLayout = root.findViewById(R.id.productLayout);
            inputLayout = root.findViewById(R.id.inputLayout);
        }
    }

    public final int cameraRequestCode = 1;
    public final int emailRequestCode = 2;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The photo of the label taken for the report, once there is one. */
    public String photoPath;
    private Binding binding;
    private AutoCompleteTextView productField;
    private SuggestionValidator validator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serial_check, container, false);
        binding = new Binding(view);
        productField = binding.productLayout.findViewById(R.id.editText);
        ClippedArrayAdapter adapter = new ClippedArrayAdapter(requireContext(), getResources().getStringArray(R.array.product_names));
        validator = new SuggestionValidator(adapter);
        productField.setAdapter(adapter);
        productField.setValidator(validator);
        productField.setOnItemClickListener(new DropdownItemClickListener(this, productField));
        view.findViewById(R.id.send).setOnClickListener(new ActionClickListener(this, 0));
        view.findViewById(R.id.help).setOnClickListener(new ActionClickListener(this, 1));
        view.findViewById(R.id.photo).setOnClickListener(new ActionClickListener(this, 2));
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(0, this));
        return view;
    }

    public Binding getBinding() {
        return binding;
    }

    /** The form's fields in the order they are reported, each a container holding its editText. */
    public LinkedHashMap<View, String> getInputViews() {
        LinkedHashMap<View, String> views = new LinkedHashMap<>();
        for (FrameLayout field : new FrameLayout[] {binding.serialLayout, binding.productLayout, binding.inputLayout}) {
            views.put(field, String.valueOf(((EditText) field.findViewById(R.id.editText)).getHint()));
        }
        return views;
    }

    /** The product must be one of the suggestions; a near miss is corrected to the suggestion it matches. */
    public boolean validateInputs() {
        productField.performValidation();
        return validator.isValid(productField.getText());
    }

    public void setDropdownVisible(boolean visible) {
        if (visible) {
            productField.showDropDown();
        } else {
            productField.dismissDropDown();
        }
    }

    /** Looks the serial's record up and shows it on the product page. */
    public void proceed() {
        String serial = String.valueOf(((EditText) binding.serialLayout.findViewById(R.id.editText)).getText()).trim();
        ProductDetailFragment detail = new ProductDetailFragment();
        detail.viewModel = new QrVerifier(requireContext(), serial);
        detail.viewModel.showText(serial);
        TransactionRecord transaction = new TransactionRecord(getParentFragmentManager());
        transaction.add(detail, "ProductDetail");
        transaction.addToBackStack("ProductDetail");
        transaction.commit(false);
    }

    /** Makes the photo readable by the mail app that receives it. */
    public void prepareAttachment() {
        if (photoPath != null) {
            new java.io.File(photoPath).setReadable(true, false);
        }
    }

    public void launchIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
