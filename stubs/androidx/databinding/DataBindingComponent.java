// Stand-in for androidx.databinding:databinding-runtime's DataBindingComponent (no registry serves the
// runtime as a plain library here). The app declares no binding adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
