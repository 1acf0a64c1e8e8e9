// Stand-in for the AndroidX data-binding runtime: the component interface passed to bindings
// (the app declares no binding adapters, so it has no members).
package androidx.databinding;

public interface DataBindingComponent {
}
