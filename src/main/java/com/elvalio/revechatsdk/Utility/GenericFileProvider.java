package com.elvalio.revechatsdk.Utility;

import d.i.f.b_2;

public class GenericFileProvider extends b_2 {
}
