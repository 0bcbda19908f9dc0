package app.binding;

import android.widget.FrameLayout;

import app.niska.layout.AutoAppCompatButton;
import app.niska.layout.PercentConstraintLayout;

/** The views of a contact form: its three answer fields (each holding an answer_text) and its Send button. */
public final class FormBinding {
    public final PercentConstraintLayout root;
    public final FrameLayout emailField;
    public final FrameLayout issueField;
    public final FrameLayout nameField;
    public final AutoAppCompatButton sendButton;

    public FormBinding(PercentConstraintLayout root, FrameLayout emailField, FrameLayout issueField, FrameLayout nameField,
            AutoAppCompatButton sendButton) {
        this.root = root;
        this.emailField = emailField;
        this.issueField = issueField;
        this.nameField = nameField;
        this.sendButton = sendButton;
    }
}
