package ru.cyvezo.transport;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Holds one provider per binding index from 0 to 51. Each field's number matches the index passed
 * to its provider, and only indexes 22 and 27 are wrapped before being stored.
 */
public final class ComponentGraph implements ViewModelComponent, GeneratedComponent {
  /**
   * All fields are final and public, so each is assigned exactly once in the constructor and read
   * directly by whoever holds this graph.
   */
  public final ViewModelFactoryProvider provider0;

  public final ViewModelFactoryProvider provider1;

  public final ViewModelFactoryProvider provider2;

  public final ViewModelFactoryProvider provider3;

  public final ViewModelFactoryProvider provider4;

  public final ViewModelFactoryProvider provider5;

  public final ViewModelFactoryProvider provider6;

  public final ViewModelFactoryProvider provider7;

  public final ViewModelFactoryProvider provider8;

  public final ViewModelFactoryProvider provider9;

  public final ViewModelFactoryProvider provider10;

  public final ViewModelFactoryProvider provider11;

  public final ViewModelFactoryProvider provider12;

  public final ViewModelFactoryProvider provider13;

  public final ViewModelFactoryProvider provider14;

  public final ViewModelFactoryProvider provider15;

  public final ViewModelFactoryProvider provider16;

  public final ViewModelFactoryProvider provider17;

  public final ViewModelFactoryProvider provider18;

  public final ViewModelFactoryProvider provider19;

  public final ViewModelFactoryProvider provider20;

  public final ViewModelFactoryProvider provider21;

  /**
   * Holds the wrapped form of the index-22 provider instead of a plain ViewModelFactoryProvider.
   * The unwrapped provider is not kept in any field.
   */
  public final dagger.internal.Provider lazyProvider22;

  public final ViewModelFactoryProvider provider23;

  public final ViewModelFactoryProvider provider24;

  public final ViewModelFactoryProvider provider25;

  public final ViewModelFactoryProvider provider26;

  public final dagger.internal.Provider lazyProvider27;

  public final ViewModelFactoryProvider provider28;

  public final ViewModelFactoryProvider provider29;

  public final ViewModelFactoryProvider provider30;

  public final ViewModelFactoryProvider provider31;

  public final ViewModelFactoryProvider provider32;

  public final ViewModelFactoryProvider provider33;

  public final ViewModelFactoryProvider provider34;

  public final ViewModelFactoryProvider provider35;

  public final ViewModelFactoryProvider provider36;

  public final ViewModelFactoryProvider provider37;

  public final ViewModelFactoryProvider provider38;

  public final ViewModelFactoryProvider provider39;

  public final ViewModelFactoryProvider provider40;

  public final ViewModelFactoryProvider provider41;

  public final ViewModelFactoryProvider provider42;

  public final ViewModelFactoryProvider provider43;

  public final ViewModelFactoryProvider provider44;

  public final ViewModelFactoryProvider provider45;

  public final ViewModelFactoryProvider provider46;

  public final ViewModelFactoryProvider provider47;

  public final ViewModelFactoryProvider provider48;

  public final ViewModelFactoryProvider provider49;

  public final ViewModelFactoryProvider provider50;

  public final ViewModelFactoryProvider provider51;

  /**
   * Every provider gets this graph before the constructor returns, so fields assigned later are
   * still null at that moment. A provider must not read sibling fields from its own constructor.
   */
  public ComponentGraph(AppComponent2 module, ApplicationComponentImpl impl) {
    this.provider0 = new ViewModelFactoryProvider(module, this, 0);
    this.provider1 = new ViewModelFactoryProvider(module, this, 1);
    this.provider2 = new ViewModelFactoryProvider(module, this, 2);
    this.provider3 = new ViewModelFactoryProvider(module, this, 3);
    this.provider4 = new ViewModelFactoryProvider(module, this, 4);
    this.provider5 = new ViewModelFactoryProvider(module, this, 5);
    this.provider6 = new ViewModelFactoryProvider(module, this, 6);
    this.provider7 = new ViewModelFactoryProvider(module, this, 7);
    this.provider8 = new ViewModelFactoryProvider(module, this, 8);
    this.provider9 = new ViewModelFactoryProvider(module, this, 9);
    this.provider10 = new ViewModelFactoryProvider(module, this, 10);
    this.provider11 = new ViewModelFactoryProvider(module, this, 11);
    this.provider12 = new ViewModelFactoryProvider(module, this, 12);
    this.provider13 = new ViewModelFactoryProvider(module, this, 13);
    this.provider14 = new ViewModelFactoryProvider(module, this, 14);
    this.provider15 = new ViewModelFactoryProvider(module, this, 15);
    this.provider16 = new ViewModelFactoryProvider(module, this, 16);
    this.provider17 = new ViewModelFactoryProvider(module, this, 17);
    this.provider18 = new ViewModelFactoryProvider(module, this, 18);
    this.provider19 = new ViewModelFactoryProvider(module, this, 19);
    this.provider20 = new ViewModelFactoryProvider(module, this, 20);
    // Index 22 is built before index 21, and 27 before 26 further down. The order only matters if
    // a provider's constructor reads other fields of the graph.
    this.lazyProvider22 = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider(module, this, 22));
    this.provider21 = new ViewModelFactoryProvider(module, this, 21);
    this.provider23 = new ViewModelFactoryProvider(module, this, 23);
    this.provider24 = new ViewModelFactoryProvider(module, this, 24);
    this.provider25 = new ViewModelFactoryProvider(module, this, 25);
    // Wrapped the same way as index 22. Keep the index and the field name in step if this line
    // moves.
    this.lazyProvider27 = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider(module, this, 27));
    this.provider26 = new ViewModelFactoryProvider(module, this, 26);
    this.provider28 = new ViewModelFactoryProvider(module, this, 28);
    this.provider29 = new ViewModelFactoryProvider(module, this, 29);
    this.provider30 = new ViewModelFactoryProvider(module, this, 30);
    this.provider31 = new ViewModelFactoryProvider(module, this, 31);
    this.provider32 = new ViewModelFactoryProvider(module, this, 32);
    this.provider33 = new ViewModelFactoryProvider(module, this, 33);
    this.provider34 = new ViewModelFactoryProvider(module, this, 34);
    this.provider35 = new ViewModelFactoryProvider(module, this, 35);
    this.provider36 = new ViewModelFactoryProvider(module, this, 36);
    this.provider37 = new ViewModelFactoryProvider(module, this, 37);
    this.provider38 = new ViewModelFactoryProvider(module, this, 38);
    this.provider39 = new ViewModelFactoryProvider(module, this, 39);
    this.provider40 = new ViewModelFactoryProvider(module, this, 40);
    this.provider41 = new ViewModelFactoryProvider(module, this, 41);
    this.provider42 = new ViewModelFactoryProvider(module, this, 42);
    this.provider43 = new ViewModelFactoryProvider(module, this, 43);
    this.provider44 = new ViewModelFactoryProvider(module, this, 44);
    this.provider45 = new ViewModelFactoryProvider(module, this, 45);
    this.provider46 = new ViewModelFactoryProvider(module, this, 46);
    this.provider47 = new ViewModelFactoryProvider(module, this, 47);
    this.provider48 = new ViewModelFactoryProvider(module, this, 48);
    this.provider49 = new ViewModelFactoryProvider(module, this, 49);
    this.provider50 = new ViewModelFactoryProvider(module, this, 50);
    this.provider51 = new ViewModelFactoryProvider(module, this, 51);
  }
}
