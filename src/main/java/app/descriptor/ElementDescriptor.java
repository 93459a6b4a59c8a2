/*
 * Describes one element: its name, nullability, inline flag, Validator kind and annotations, plus
 * children reachable by position.
 */
package app.descriptor;

import java.util.List;

public interface ElementDescriptor {

    boolean isNullable();

    boolean isInline();

    Validator getKind();

    int size();

    String getStringAt(int index);

    int indexOf(String name);

    ElementDescriptor getElement(int index);

    boolean hasFlag(int index);

    String getName();

    List getAnnotationsOf(int index);

    List getAnnotations();
}
