package androidx.databinding;

/**
 * The component handed to bindings. This app declares no binding adapters that need an instance,
 * so it has no members.
 */
public interface DataBindingComponent {
}
