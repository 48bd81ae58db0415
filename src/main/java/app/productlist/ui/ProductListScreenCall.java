package app.productlist.ui;

import P.o_2;
import P.p_2;

import S8.P_2;

import shopui.ProductListScreens;

public final class ProductListScreenCall implements f9.e_2 {
    public final int index;
    public final String title;
    public final String subtitle;
    public final f9.a_2 onClick;
    public final b0.m_2 modifier;
    public final boolean enabled;
    public final String contentDescription;
    public final int changed;

    public ProductListScreenCall(
        int index,
        String title,
        String subtitle,
        f9.a_2 onClick,
        b0.m_2 modifier,
        boolean enabled,
        String contentDescription,
        int changed
    ) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.contentDescription = contentDescription;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags = p_2.R(this.changed | 1);
        ProductListScreens.productListScreen(
                this.index,
                this.title,
                this.subtitle,
                this.onClick,
                this.modifier,
                this.enabled,
                this.contentDescription,
                (o_2) obj,
                changedFlags
        );

        return P_2.a;
    }
}
